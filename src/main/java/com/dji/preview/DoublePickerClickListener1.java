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
        // A click moves the first wheel to the row, then sets firstIndex, the second wheel's
        // items, its position and secondIndex as the end of a scroll does.
        wheel.setCurrentItem(itemIndex);
        Log.e("MypickerDouble", "OnWheelClickedListener1 当前选择了" + itemIndex);
        this.picker.scrollListener1.onScrollingFinished(wheel);
    }
}
