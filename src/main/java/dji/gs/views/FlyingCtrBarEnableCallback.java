/*
 * Result callback that casts the result to Boolean and posts a FlyingCtrBarEnableTask carrying it
 * to the bar's handler.
 */
package dji.gs.views;

import com.dji.util.callback.ResultCallback;

class FlyingCtrBarEnableCallback implements ResultCallback {

  final FlyingCtrBar bar;

  FlyingCtrBarEnableCallback(FlyingCtrBar bar) {
    this.bar = bar;
  }
  
  @Override
  public void onResult(Object obj) {
    // The result must be a non-null Boolean, because the task's constructor unboxes it to a
    // boolean.
    bar.handler.post(new FlyingCtrBarEnableTask(this, (Boolean) obj));
  }
  
}
