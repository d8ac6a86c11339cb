/*
 * Puts the remote control lost event message into the LED status text view; the image is not
 * changed.
 */
package com.dji.preview;

import com.dji.vision.R;

class LedRcLostRunnable implements Runnable {
    final VideoViewActivity activity;

    LedRcLostRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mLedStatusTextView.setText(R.string.LEDEventRCLost_T1);
    }
}
