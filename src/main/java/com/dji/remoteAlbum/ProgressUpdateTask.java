package com.dji.remoteAlbum;

class ProgressUpdateTask implements Runnable {
    final SyncDownloadCallback callback;
    private final int progress;

    ProgressUpdateTask(SyncDownloadCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Each tick also refreshes the remaining count and the buttons, so the panel looks right
        // after a recreated screen picks up a running sync.
        this.callback.activity.mProgressBar.setProgress(this.progress);
        this.callback.activity.setDownloadingLeft();
        this.callback.activity.mStartSyncBtn.setVisibility(4);
        this.callback.activity.mStopSyncBtn.setVisibility(0);
        if (this.callback.activity.mCancelSyncBtn.getVisibility() == 0) {
            this.callback.activity.mCancelSyncBtn.setVisibility(4);
        }
    }
}
