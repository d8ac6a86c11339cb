package com.dji.preview;

import android.kankan.wheel.widget.WheelView;

/**
 * Stores the clicked row as firstIndex, then moves the first wheel to that row.
 */
class FirstPickerClickListener implements android.kankan.wheel.widget.c {
    final PickerPopup owner;

    FirstPickerClickListener(PickerPopup paramMultiPickerPopup) {
        owner = paramMultiPickerPopup;
    }

    @Override
    public void a(final WheelView wv, final int pos) {
        owner.firstIndex = pos;
        wv.setCurrentItem(pos);
    }
}
