/*
 * Dialog click listener that calls the controller's startDownload with a null argument, whatever
 * the index of the button pressed.
 */
package dji.gs.control;

import android.content.DialogInterface;

class ResetTargetDialogListener implements DialogInterface.OnClickListener {
    final GroundStationController controller;

    ResetTargetDialogListener(GroundStationController groundStationController) {
        this.controller = groundStationController;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.controller.startDownload(null);
    }
}
