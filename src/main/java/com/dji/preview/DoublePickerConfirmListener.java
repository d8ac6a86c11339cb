/*
 * On a tap of the picker's select button, passes the current first and second wheel rows to the
 * callback.
 */
package com.dji.preview;

import android.view.View;

class DoublePickerConfirmListener implements View.OnClickListener {
    final DoublePickerPopup picker;

    DoublePickerConfirmListener(DoublePickerPopup p) {
        this.picker = p;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.picker.callback.onValueSelected(this.picker.firstIndex, this.picker.secondIndex);
    }
}
