/*
 * Dialog click listener whose onClick body is empty, so pressing its button triggers no controller
 * action.
 */
package dji.gs.control;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final GroundStationController controller;

    NoOpDialogListener(GroundStationController groundStationController) {
        this.controller = groundStationController;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
