/*
 * Shows the maximum protect angle event message in the LED status text view and leaves the image
 * unchanged.
 */
package com.dji.preview;

import com.dji.vision.R;

class LedMaxProtectAngleRunnable implements Runnable {
    final VideoViewActivity activity;

    LedMaxProtectAngleRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mLedStatusTextView.setText(R.string.LEDEventMaxProtectAngle_T1);
    }
}
