/*
 * Reports the single picker's currentIndex to the shared callback, passing -1 as the second index
 * because there is only one wheel.
 */
package com.dji.preview;

import android.view.View;

class SinglePickerConfirmListener implements View.OnClickListener {
    final SinglePickerPopup picker;

    SinglePickerConfirmListener(SinglePickerPopup p) {
        this.picker = p;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.picker.callback.onValueSelected(this.picker.currentIndex, -1);
    }
}
