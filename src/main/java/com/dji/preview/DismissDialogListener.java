/*
 * Closes the attitude dialog on click and clears the field, so GoHomeAttitudeTask later finds no
 * open dialog and skips its own dismiss. It relies on the dialog being open when clicked.
 */
package com.dji.preview;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final FlyStateBarView barView;
    
    DismissDialogListener(final FlyStateBarView barView) {
        super();
        this.barView = barView;
    }
    
    @Override
    public void onClick(final View view) {
        this.barView.attitudeDialog.dismiss();
        this.barView.attitudeDialog = null;
    }
}
