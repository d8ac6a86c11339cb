/*
 * Shows the green light drawable in the LED status image, which is the same single change
 * LedGreenRunnable makes.
 */
package com.dji.preview;

import com.dji.vision.R;

class LedGreenAltRunnable implements Runnable {
    final VideoViewActivity activity;

    LedGreenAltRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mLedStatusImageView.setImageResource(R.drawable.greenlight);
    }
}
