/*
 * Click listener for the exit dialog: it dismisses the dialog, clears the controller's
 * exitDialogShowing flag and then hands a back press to the GsMain instance.
 */
package dji.gs.control;

import android.content.DialogInterface;

import dji.gs.GsMain;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final GroundStationController controller;

    ExitDialogListener(GroundStationController groundStationController) {
        this.controller = groundStationController;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.controller.exitDialogShowing = false;
        GsMain.getInstance().onBackPressed();
    }
}
