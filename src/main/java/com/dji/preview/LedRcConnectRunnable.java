/*
 * Puts the remote control connect event message into the LED status text view; the image is not
 * changed.
 */
package com.dji.preview;

import com.dji.vision.R;

class LedRcConnectRunnable implements Runnable {
    final VideoViewActivity activity;

    LedRcConnectRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mLedStatusTextView.setText(R.string.LEDEventRCConnect_T1);
    }
}
