/*
 * Turns the LED status image to the black light drawable; the status text keeps its last value.
 */
package com.dji.preview;

import com.dji.vision.R;

class LedOffRunnable implements Runnable {
    final VideoViewActivity activity;

    LedOffRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mLedStatusImageView.setImageResource(R.drawable.blacklight);
    }
}
