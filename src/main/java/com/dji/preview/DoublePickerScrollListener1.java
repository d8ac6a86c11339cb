/*
 * Reacts when the first wheel stops scrolling, and also when DoublePickerClickListener1 calls it
 * after a tap. It records the new row, gives the second wheel that row's entries from
 * secondaryMap, and then picks the second wheel's row.
 */
package com.dji.preview;

import android.kankan.wheel.widget.OnWheelScrollListener;
import android.kankan.wheel.widget.WheelView;
import android.util.Log;

class DoublePickerScrollListener1 implements OnWheelScrollListener {
    final DoublePickerPopup picker;

    DoublePickerScrollListener1(DoublePickerPopup p) {
        this.picker = p;
    }

    @Override // android.kankan.wheel.widget.OnWheelScrollListener
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override // android.kankan.wheel.widget.OnWheelScrollListener
    public void onScrollingFinished(WheelView wheel) {
        int pos = wheel.getCurrentItem();
        this.picker.firstIndex = pos;
        Log.e("MypickerDouble", "OnWheelScrollListener1 当前选择了===" + pos);
        this.picker.wheel2.setViewAdapter(new IconAdapter(this.picker, this.picker.context, this.picker.wheel2, this.picker.secondaryMap.get(Integer.valueOf(pos))));
        // Restore the saved second value only when returning to the saved first value
        if (this.picker.savedFirstIndex == this.picker.firstIndex) {
            this.picker.wheel2.setCurrentItem(this.picker.savedSecondIndex);
            this.picker.secondIndex = this.picker.savedSecondIndex;
            return;
        }
        // Any other first row starts the second wheel at its top entry. For example, moving from
        // saved row 2 to row 4 sets secondIndex to 0.
        this.picker.wheel2.setCurrentItem(0);
        this.picker.secondIndex = 0;
    }
}
