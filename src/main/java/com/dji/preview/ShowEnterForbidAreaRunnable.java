/*
 * Opens the activity's enter forbidden area dialog each time this task is run or posted.
 */
package com.dji.preview;

class ShowEnterForbidAreaRunnable implements Runnable {
    final VideoViewActivity activity;

    ShowEnterForbidAreaRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showEnterForbidAreaDialog();
    }
}
