/*
 * When run, it hides the fly bar's home point marker, making the same change as
 * HideFlyBarHomePointRunnable.
 */
package com.dji.preview;

class HideFlyBarHomePointTask implements Runnable {
    final VideoViewActivity activity;

    HideFlyBarHomePointTask(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mFlyBar.setHomePointVisible(false);
    }
}
