/*
 * Handles a tap on the double picker's second wheel. It scrolls the wheel to the tapped row and
 * stores that row as secondIndex, which is the value the select button later reports.
 */
package com.dji.preview;

import android.kankan.wheel.widget.OnWheelClickedListener;
import android.kankan.wheel.widget.WheelView;
import android.util.Log;

class DoublePickerClickListener2 implements OnWheelClickedListener {
    final DoublePickerPopup picker;

    DoublePickerClickListener2(DoublePickerPopup p) {
        this.picker = p;
    }

    @Override // android.kankan.wheel.widget.OnWheelClickedListener
    public void onItemClicked(WheelView wheel, int itemIndex) {
        wheel.setCurrentItem(itemIndex);
        this.picker.secondIndex = itemIndex;
        Log.e("MypickerDouble picker2", "OnWheelClickedListener2 pos" + itemIndex);
    }
}
