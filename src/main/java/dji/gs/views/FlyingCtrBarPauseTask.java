/*
 * Runs on the bar's handler thread. A true result shows the pause icon and clears isPaused. Either
 * way the pause button becomes clickable again, so a false result leaves the icon and flag as they
 * were.
 */
package dji.gs.views;

import dji.gs.DrawableIds;

class FlyingCtrBarPauseTask implements Runnable {
  final FlyingCtrBarPauseCallback parent;

  private final boolean show;

  FlyingCtrBarPauseTask(FlyingCtrBarPauseCallback parent,boolean show) {
    this.parent = parent;
    this.show = show;
  }

  @Override
  public void run() {
    if (show) {
      parent.bar.pauseButton.setImageResource(DrawableIds.gs_icon_pause);
      parent.bar.isPaused = false;
    }
    parent.bar.pauseButton.setClickable(true);
  }
  
}
