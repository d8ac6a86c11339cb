/*
 * Result callback that casts the result to Boolean and posts a FlyingCtrBarPlayTask carrying it to
 * the bar's handler.
 */
package dji.gs.views;

import com.dji.util.callback.ResultCallback;

class FlyingCtrBarPlayCallback implements ResultCallback {

  final FlyingCtrBar bar;

  FlyingCtrBarPlayCallback(FlyingCtrBar bar) {
    this.bar = bar;
  }
  
  @Override
  public void onResult(Object obj) {
    bar.handler.post(new FlyingCtrBarPlayTask(this, (Boolean) obj));
  }
  
}
