/*
 * Shows the compass recalibration event message in the LED status text view, leaving the LED
 * status image as it was.
 */
package com.dji.preview;

import com.dji.vision.R;

class LedCompassRecalibrationRunnable implements Runnable {
    final VideoViewActivity activity;

    LedCompassRecalibrationRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mLedStatusTextView.setText(R.string.LEDEventCompassRecalibration_T1);
    }
}
