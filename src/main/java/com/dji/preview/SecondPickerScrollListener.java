/*
 * Keeps the popup's secondIndex in step with the second wheel when a scroll ends; the scroll start
 * is ignored.
 */
package com.dji.preview;

import android.kankan.wheel.widget.OnWheelScrollListener;
import android.kankan.wheel.widget.WheelView;

class SecondPickerScrollListener implements OnWheelScrollListener {
    final PickerPopup owner;

    SecondPickerScrollListener(PickerPopup paramMultiPickerPopup) {
        owner = paramMultiPickerPopup;
    }

    @Override
    public void onScrollingStarted(WheelView wv) {

    }

    @Override
    public void onScrollingFinished(WheelView wv) {
        // Read once scrolling has stopped, so the stored index is the item the wheel settled on.
        int pos = wv.getCurrentItem();
        owner.secondIndex = pos;
    }
}
