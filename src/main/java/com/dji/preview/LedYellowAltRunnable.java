/*
 * Shows the yellow light drawable in the LED status image, which is the same single change
 * LedYellowRunnable makes.
 */
package com.dji.preview;

import com.dji.vision.R;

class LedYellowAltRunnable implements Runnable {
    final VideoViewActivity activity;

    LedYellowAltRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mLedStatusImageView.setImageResource(R.drawable.yellowlight);
    }
}
