/*
 * Sets the LED status text to the NA string. Unlike LedNaRunnable, it leaves the image and detail
 * dialog alone.
 */
package com.dji.preview;

import com.dji.vision.R;

class LedNaAltRunnable implements Runnable {
    final VideoViewActivity activity;

    LedNaAltRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mLedStatusTextView.setText(R.string.NA);
    }
}
