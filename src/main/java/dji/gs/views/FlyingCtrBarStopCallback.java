/*
 * Receives the result of the stop listener's pauseFly request. It posts a FlyingCtrBarStopTask
 * with the Boolean result to the bar's handler after a 100 ms delay.
 */
package dji.gs.views;

import com.dji.util.callback.ResultCallback;

class FlyingCtrBarStopCallback implements ResultCallback {

  final FlyingCtrBarStopListener parent;

  FlyingCtrBarStopCallback(FlyingCtrBarStopListener parent) {
    this.parent = parent;
  }

  @Override
  public void onResult(Object obj) {
    this.parent.bar.handler.postDelayed(new FlyingCtrBarStopTask(this, (Boolean) obj),
        100L);
  }

}
