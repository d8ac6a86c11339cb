/*
 * Confirm-button listener that deletes every marker held by the EditBar's mission lines, then asks
 * its mission controller to return home with no callback.
 */
package dji.gs.views;

import android.content.DialogInterface;

class EditBarConfirmListener implements DialogInterface.OnClickListener {

  final EditBar bar;

  EditBarConfirmListener(EditBar bar) {
    this.bar = bar;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    bar.missionLines.delAllMarkers();
    bar.missionController.backHome(null);
  }

}
