/*
 * Shows the black light image and the Wi-Fi disconnect message. It then refreshes the LED detail
 * dialog from the activity's current mLed_Event value, so the dialog reflects the same state.
 */
package com.dji.preview;

import com.dji.vision.R;

class LedDisconnectRunnable implements Runnable {
    final VideoViewActivity activity;

    LedDisconnectRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mLedStatusImageView.setImageResource(R.drawable.blacklight);
        this.activity.mLedStatusTextView.setText(R.string.LEDEventWiFiDisconnect_T1);
        this.activity.updateLedDetailDialog(this.activity.mLed_Event);
    }
}
