/*
 * Writes the literal text StartUp into the LED status view instead of a string resource.
 */
package com.dji.preview;

class LedStartUpRunnable implements Runnable {
    final VideoViewActivity activity;

    LedStartUpRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mLedStatusTextView.setText("StartUp");
    }
}
