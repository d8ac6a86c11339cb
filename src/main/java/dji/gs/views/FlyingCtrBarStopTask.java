/*
 * Runs after the stop request's result arrives. On true it resets the mission controller's flags,
 * resumes all of the line manager's markers, switches the user mode to BACKEDIT and restores the
 * unpaused button. On false it does nothing, and unlike the pause and play tasks it never touches
 * the button's clickable state.
 */
package dji.gs.views;

import dji.gs.DrawableIds;
import dji.gs.control.GsManager.UserMode;

class FlyingCtrBarStopTask implements Runnable {
  final FlyingCtrBarStopCallback parent;

  private final boolean show;

  FlyingCtrBarStopTask(FlyingCtrBarStopCallback parent,boolean show) {
    this.parent = parent;
    this.show = show;
  }

  @Override
  public void run() {
    // Tasks reach the bar through two links: callback, then listener, then bar.
    if (show) {
      parent.parent.bar.missionController.setFixedMode(true);
      parent.parent.bar.missionController.setDownloadFlag(false);
      parent.parent.bar.missionController.setGoHomeState(false);
      parent.parent.bar.lineManager.resumeAllMarkers();
      parent.parent.bar.missionController.setUserMode(UserMode.BACKEDIT);
      parent.parent.bar.pauseButton.setImageResource(DrawableIds.gs_icon_pause);
      parent.parent.bar.isPaused = false;
    }
  }
}
