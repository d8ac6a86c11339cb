/*
 * Refreshes the LED detail dialog using the activity's mLed_Event value as read when the task
 * runs.
 */
package com.dji.preview;

class UpdateLedDetailRunnable implements Runnable {
    final VideoViewActivity activity;

    UpdateLedDetailRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.updateLedDetailDialog(this.activity.mLed_Event);
    }
}
