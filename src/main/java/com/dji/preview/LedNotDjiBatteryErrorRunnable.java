/*
 * Shows the unsupported battery error event message in the LED status text view and leaves the
 * status image as it was.
 */
package com.dji.preview;

import com.dji.vision.R;

class LedNotDjiBatteryErrorRunnable implements Runnable {
    final VideoViewActivity activity;

    LedNotDjiBatteryErrorRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mLedStatusTextView.setText(R.string.LEDEventNotDjiBatteryError_T1);
    }
}
