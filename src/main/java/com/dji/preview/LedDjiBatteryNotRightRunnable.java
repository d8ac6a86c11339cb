/*
 * Shows the battery-not-right event message in the LED status text view and leaves the LED status
 * image unchanged.
 */
package com.dji.preview;

import com.dji.vision.R;

class LedDjiBatteryNotRightRunnable implements Runnable {
    final VideoViewActivity activity;

    LedDjiBatteryNotRightRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mLedStatusTextView.setText(R.string.LEDEventDjiBatteryNotRight_T1);
    }
}
