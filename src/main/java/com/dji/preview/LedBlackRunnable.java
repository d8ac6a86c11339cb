/*
 * Switches the LED status image to the black light drawable without changing the status text.
 */
package com.dji.preview;

import com.dji.vision.R;

class LedBlackRunnable implements Runnable {
    final VideoViewActivity activity;

    LedBlackRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mLedStatusImageView.setImageResource(R.drawable.blacklight);
    }
}
