/*
 * Runnable posted by EventViewPollTask that calls startMove on the poll task's EventView, on the
 * handler's thread.
 */
package dji.gs.views;

class EventViewPostTask implements Runnable {

  final EventViewPollTask task;

  EventViewPostTask(EventViewPollTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    this.task.view.startMove();
  }

}
