package com.dji.preview;

import android.kankan.wheel.widget.WheelView;

/**
 * b copies the second wheel's current item into secondIndex; a does nothing.
 */
class SecondPickerScrollListener implements android.kankan.wheel.widget.d {
    final PickerPopup owner;

    SecondPickerScrollListener(PickerPopup paramMultiPickerPopup) {
        owner = paramMultiPickerPopup;
    }

    @Override
    public void a(WheelView wv) {

    }

    @Override
    public void b(WheelView wv) {
        int pos = wv.getCurrentItem();
        owner.secondIndex = pos;
    }
}
