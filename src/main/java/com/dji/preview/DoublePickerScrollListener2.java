/*
 * Stores the second wheel's row as secondIndex when its scrolling stops; this is the value the
 * select button passes to the callback. The start of a scroll is ignored, and the first wheel's
 * state is left untouched.
 */
package com.dji.preview;

import android.kankan.wheel.widget.OnWheelScrollListener;
import android.kankan.wheel.widget.WheelView;
import android.util.Log;

class DoublePickerScrollListener2 implements OnWheelScrollListener {
    final DoublePickerPopup picker;

    DoublePickerScrollListener2(DoublePickerPopup p) {
        this.picker = p;
    }

    @Override // android.kankan.wheel.widget.OnWheelScrollListener
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override // android.kankan.wheel.widget.OnWheelScrollListener
    public void onScrollingFinished(WheelView wheel) {
        int pos = wheel.getCurrentItem();
        this.picker.secondIndex = pos;
        Log.e("MypickerDouble picker2", "OnWheelScrollListener2 当前选择了===" + pos);
    }
}
