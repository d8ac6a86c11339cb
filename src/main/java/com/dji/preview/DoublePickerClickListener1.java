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
        // Unlike scrolling, a click swaps the second wheel's items but leaves the wheel's position
        // and secondIndex as they were.
        this.picker.firstIndex = itemIndex;
        wheel.setCurrentItem(itemIndex);
        Log.e("MypickerDouble", "OnWheelClickedListener1 当前选择了" + itemIndex);
        this.picker.wheel2.setViewAdapter(new IconAdapter(this.picker, this.picker.context, this.picker.wheel2, this.picker.secondaryMap.get(Integer.valueOf(this.picker.firstIndex))));
    }
}
