package com.dji.preview;

import android.kankan.wheel.widget.OnWheelClickedListener;
import android.kankan.wheel.widget.WheelView;
import android.util.Log;

class DoublePickerClickListener1 implements OnWheelClickedListener {
    final DoublePickerPopup picker;

    DoublePickerClickListener1(DoublePickerPopup p) {
        this.picker = p;
    }

    @Override // android.kankan.wheel.widget.OnWheelClickedListener
    public void onItemClicked(WheelView wheel, int itemIndex) {
        // A click swaps the second wheel's items and sets the wheel's position and secondIndex
        // as a scroll does.
        this.picker.firstIndex = itemIndex;
        wheel.setCurrentItem(itemIndex);
        Log.e("MypickerDouble", "OnWheelClickedListener1 当前选择了" + itemIndex);
        this.picker.wheel2.setViewAdapter(new IconAdapter(this.picker, this.picker.context, this.picker.wheel2, this.picker.secondaryMap.get(Integer.valueOf(this.picker.firstIndex))));
        // As after a scroll, the saved second value comes back only with the saved first value.
        if (this.picker.savedFirstIndex == this.picker.firstIndex) {
            this.picker.wheel2.setCurrentItem(this.picker.savedSecondIndex);
            this.picker.secondIndex = this.picker.savedSecondIndex;
            return;
        }
        this.picker.wheel2.setCurrentItem(0);
        this.picker.secondIndex = 0;
    }
}
