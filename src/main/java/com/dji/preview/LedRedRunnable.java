/*
 * Sets the LED status image to the red light drawable; the text and the detail dialog stay as they
 * are.
 */
package com.dji.preview;

import com.dji.vision.R;

class LedRedRunnable implements Runnable {
    final VideoViewActivity activity;

    LedRedRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mLedStatusImageView.setImageResource(R.drawable.redlight);
    }
}
