/*
 * When the single picker's wheel stops scrolling, stores its row as currentIndex for the select
 * button and logs that row's text. The start of a scroll is ignored.
 */
package com.dji.preview;

import android.kankan.wheel.widget.OnWheelScrollListener;
import android.kankan.wheel.widget.WheelView;
import android.util.Log;

class SinglePickerScrollListener implements OnWheelScrollListener {
    final SinglePickerPopup picker;

    SinglePickerScrollListener(SinglePickerPopup p) {
        this.picker = p;
    }

    @Override // android.kankan.wheel.widget.OnWheelScrollListener
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override // android.kankan.wheel.widget.OnWheelScrollListener
    public void onScrollingFinished(WheelView wheel) {
        // The text is looked up before the assignment, so a row outside itemArray throws before
        // currentIndex can change.
        String currentText = this.picker.itemArray[wheel.getCurrentItem()];
        this.picker.currentIndex = wheel.getCurrentItem();
        Log.d("main", "OnWheelScrollListener 当前选择了===" + currentText);
    }
}
