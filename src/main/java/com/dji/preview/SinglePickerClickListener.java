/*
 * On a tap, scrolls the single picker's wheel to the tapped row and stores that row as
 * currentIndex, which the select button reports. The log line reads itemArray, so the index must
 * be in range.
 */
package com.dji.preview;

import android.kankan.wheel.widget.OnWheelClickedListener;
import android.kankan.wheel.widget.WheelView;
import android.util.Log;

class SinglePickerClickListener implements OnWheelClickedListener {
    final SinglePickerPopup picker;

    SinglePickerClickListener(SinglePickerPopup p) {
        this.picker = p;
    }

    @Override // android.kankan.wheel.widget.OnWheelClickedListener
    public void onItemClicked(WheelView wheel, int itemIndex) {
        wheel.setCurrentItem(itemIndex);
        this.picker.currentIndex = itemIndex;
        Log.d("main", "OnWheelClickedListener 当前选择了" + this.picker.itemArray[itemIndex]);
    }
}
