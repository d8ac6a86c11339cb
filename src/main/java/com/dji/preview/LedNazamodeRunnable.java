/*
 * Shows the black light image and the mode event message in the LED status views. It then
 * refreshes the LED detail dialog with the activity's current mLed_Event.
 */
package com.dji.preview;

import com.dji.vision.R;

class LedNazamodeRunnable implements Runnable {
    final VideoViewActivity activity;

    LedNazamodeRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mLedStatusImageView.setImageResource(R.drawable.blacklight);
        this.activity.mLedStatusTextView.setText(R.string.LEDEventNAZAMode_T1);
        this.activity.updateLedDetailDialog(this.activity.mLed_Event);
    }
}
