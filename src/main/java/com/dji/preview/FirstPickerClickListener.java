/*
 * Handles a tap on a row of the first wheel: stores the tapped position in firstIndex for
 * ConfirmClickListener and moves the wheel there.
 */
package com.dji.preview;

import android.kankan.wheel.widget.OnWheelClickedListener;
import android.kankan.wheel.widget.WheelView;

class FirstPickerClickListener implements OnWheelClickedListener {
    final PickerPopup owner;

    FirstPickerClickListener(PickerPopup paramMultiPickerPopup) {
        owner = paramMultiPickerPopup;
    }

    @Override
    public void onItemClicked(final WheelView wv, final int pos) {
        owner.firstIndex = pos;
        wv.setCurrentItem(pos);
    }
}
