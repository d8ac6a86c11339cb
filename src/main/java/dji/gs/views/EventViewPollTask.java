/*
 * Runnable that keeps checking the clock until more than 200 ms have passed since the EventView's
 * press time, then posts the view's startMove to its handler.
 */
package dji.gs.views;

class EventViewPollTask implements Runnable {

  final EventView view;

  EventViewPollTask(EventView view) {
    this.view = view;
  }

  @Override
  public void run() {
    boolean loop = true;
    // The flag is static and shared, so clearing it elsewhere ends the wait without posting. For
    // example, with pressTime at 1000 ms the post happens on the first check after 1200 ms.
    EventView.moveActive = true;
    while (EventView.moveActive && loop) {
      if ((System.currentTimeMillis() - view.pressTime) > 200) {
        loop = false;
        view.handler.post(new EventViewPostTask(this));
      }
    }
  }

}
