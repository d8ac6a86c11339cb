package com.dji.preview;

import android.kankan.wheel.widget.WheelView;

/**
 * b copies the first wheel's current item into firstIndex; a does nothing.
 */
class FirstPickerScrollListener implements android.kankan.wheel.widget.d {
    final PickerPopup owner;

    FirstPickerScrollListener(PickerPopup paramMultiPickerPopup) {
        owner = paramMultiPickerPopup;
    }

    @Override
    public void a(WheelView wv) {

    }

    @Override
    public void b(WheelView wv) {
        int pos = wv.getCurrentItem();
        owner.firstIndex = pos;
    }
}
