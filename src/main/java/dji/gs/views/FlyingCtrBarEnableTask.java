/*
 * Runs on the bar's handler thread. A true result sets the bar's isPaused flag, and the pause
 * button is made clickable in either case.
 */
package dji.gs.views;

class FlyingCtrBarEnableTask implements Runnable {
  final FlyingCtrBarEnableCallback parent;

  private final boolean show;

  FlyingCtrBarEnableTask(FlyingCtrBarEnableCallback parent,boolean show) {
    this.parent = parent;
    this.show = show;
  }

  @Override
  public void run() {
    if (show) {
      parent.bar.isPaused = true;
    }
    parent.bar.pauseButton.setClickable(true);
  }
}
