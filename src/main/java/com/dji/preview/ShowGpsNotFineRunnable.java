/*
 * Opens the activity's GPS-not-fine dialog each time this task is run or posted.
 */
package com.dji.preview;

class ShowGpsNotFineRunnable implements Runnable {
    final VideoViewActivity activity;

    ShowGpsNotFineRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showGpsNotFineDialog();
    }
}
