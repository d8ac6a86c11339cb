/*
 * Sets the LED status image to the green light drawable; the status text and detail dialog stay
 * untouched.
 */
package com.dji.preview;

import com.dji.vision.R;

class LedGreenRunnable implements Runnable {
    final VideoViewActivity activity;

    LedGreenRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mLedStatusImageView.setImageResource(R.drawable.greenlight);
    }
}
