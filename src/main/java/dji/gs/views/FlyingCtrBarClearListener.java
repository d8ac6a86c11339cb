/*
 * Dialog button listener that asks the FlyingCtrBar's mission controller to return home, passing
 * null instead of a result callback.
 */
package dji.gs.views;

import android.content.DialogInterface;

class FlyingCtrBarClearListener implements DialogInterface.OnClickListener {

  final FlyingCtrBar bar;

  FlyingCtrBarClearListener(FlyingCtrBar bar) {
    this.bar = bar;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    bar.missionController.backHome(null);
  }

}
