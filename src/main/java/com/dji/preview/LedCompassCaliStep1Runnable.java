/*
 * Shows the first compass calibration step message in the LED status text view and leaves the
 * image unchanged.
 */
package com.dji.preview;

import com.dji.vision.R;

class LedCompassCaliStep1Runnable implements Runnable {
    final VideoViewActivity activity;

    LedCompassCaliStep1Runnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mLedStatusTextView.setText(R.string.LEDEventCompassCaliStep1_T1);
    }
}
