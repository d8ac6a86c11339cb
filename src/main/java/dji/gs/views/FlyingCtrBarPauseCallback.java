/*
 * Result callback that casts the result to Boolean and posts a FlyingCtrBarPauseTask carrying it
 * to the bar's handler.
 */
package dji.gs.views;

import com.dji.util.callback.ResultCallback;

class FlyingCtrBarPauseCallback implements ResultCallback {

  final FlyingCtrBar bar;

  FlyingCtrBarPauseCallback(FlyingCtrBar bar) {
    this.bar = bar;
  }
  
  @Override
  public void onResult(Object obj) {
    bar.handler.post(new FlyingCtrBarPauseTask(this, (Boolean) obj));
  }

}
