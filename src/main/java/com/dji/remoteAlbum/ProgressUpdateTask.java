/*
 * Applied on the UI thread for each progress report: it sets the bar, refreshes the
 * remaining-count label and switches the buttons to the downloading layout.
 */
package com.dji.remoteAlbum;

import android.view.View;

class ProgressUpdateTask implements Runnable {
    final SyncDownloadCallback callback;
    private final int progress;

    ProgressUpdateTask(SyncDownloadCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        this.callback.activity.mProgressBar.setProgress(this.progress);
        this.callback.activity.setDownloadingLeft();
        this.callback.activity.mStartSyncBtn.setVisibility(View.INVISIBLE);
        this.callback.activity.mStopSyncBtn.setVisibility(View.VISIBLE);
        // 0 is View.VISIBLE, so the cancel button is hidden only when it is currently shown.
        if (this.callback.activity.mCancelSyncBtn.getVisibility() == 0) {
            this.callback.activity.mCancelSyncBtn.setVisibility(View.INVISIBLE);
        }
    }
}
