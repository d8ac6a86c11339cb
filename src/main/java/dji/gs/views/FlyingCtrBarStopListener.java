/*
 * Dialog button listener that calls the mission controller's pauseFly with
 * ResourceIds.gs_manager_do_cacel. The outcome goes to a FlyingCtrBarStopCallback built around
 * this listener.
 */
package dji.gs.views;

import android.content.DialogInterface;

import dji.gs.ResourceIds;

class FlyingCtrBarStopListener implements DialogInterface.OnClickListener {

  final FlyingCtrBar bar;

  FlyingCtrBarStopListener(FlyingCtrBar bar) {
    this.bar = bar;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    bar.missionController.pauseFly(new FlyingCtrBarStopCallback(this), ResourceIds.gs_manager_do_cacel);
  }

}
