/*
 * Hides the home point marker on the activity's fly bar when run. Because it changes a view, it
 * must run on the UI thread.
 */
package com.dji.preview;

class HideFlyBarHomePointRunnable implements Runnable {
    final VideoViewActivity activity;

    HideFlyBarHomePointRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mFlyBar.setHomePointVisible(false);
    }
}
