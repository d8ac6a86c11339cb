/*
 * Shows the red light drawable in the LED status image, which is the same single change
 * LedRedRunnable makes.
 */
package com.dji.preview;

import com.dji.vision.R;

class LedRedAltRunnable implements Runnable {
    final VideoViewActivity activity;

    LedRedAltRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mLedStatusImageView.setImageResource(R.drawable.redlight);
    }
}
