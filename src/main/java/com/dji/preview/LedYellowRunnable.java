/*
 * Sets the LED status image to the yellow light drawable; the status text and the detail dialog
 * stay untouched.
 */
package com.dji.preview;

import com.dji.vision.R;

class LedYellowRunnable implements Runnable {
    final VideoViewActivity activity;

    LedYellowRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mLedStatusImageView.setImageResource(R.drawable.yellowlight);
    }
}
