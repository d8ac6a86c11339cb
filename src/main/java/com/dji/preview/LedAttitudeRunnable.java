/*
 * Puts the attitude event message into the LED status text view; the status image is not changed.
 */
package com.dji.preview;

import com.dji.vision.R;

class LedAttitudeRunnable implements Runnable {
    final VideoViewActivity activity;

    LedAttitudeRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mLedStatusTextView.setText(R.string.LEDEventAtti_T1);
    }
}
