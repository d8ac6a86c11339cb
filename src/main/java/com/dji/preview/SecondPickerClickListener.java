/*
 * Handles a tap on a row of the second wheel: moves the wheel there and stores the tapped position
 * in secondIndex for ConfirmClickListener.
 */
package com.dji.preview;

import android.kankan.wheel.widget.OnWheelClickedListener;
import android.kankan.wheel.widget.WheelView;

class SecondPickerClickListener implements OnWheelClickedListener {
    final PickerPopup owner;

    SecondPickerClickListener(PickerPopup paramMultiPickerPopup) {
        owner = paramMultiPickerPopup;
    }

    @Override
    public void onItemClicked(final WheelView wv, final int pos) {
        wv.setCurrentItem(pos);
        owner.secondIndex = pos;
    }
}
