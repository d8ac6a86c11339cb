/*
 * Resets the LED display to a black light image and the NA text. It then refreshes the detail
 * dialog from the activity's current mLed_Event value.
 */
package com.dji.preview;

import com.dji.vision.R;

class LedNaRunnable implements Runnable {
    final VideoViewActivity activity;

    LedNaRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mLedStatusImageView.setImageResource(R.drawable.blacklight);
        this.activity.mLedStatusTextView.setText(R.string.NA);
        this.activity.updateLedDetailDialog(this.activity.mLed_Event);
    }
}
