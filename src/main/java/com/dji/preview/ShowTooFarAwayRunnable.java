/*
 * Opens the activity's too-far-away dialog each time this task is run or posted.
 */
package com.dji.preview;

class ShowTooFarAwayRunnable implements Runnable {
    final VideoViewActivity activity;

    ShowTooFarAwayRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showTooFarAwayDialog();
    }
}
