/*
 * Forwards each downloader event to the activity's UI thread by posting a matching Runnable. It
 * also clears the static download flag at once when the sync completes or stops.
 */
package com.dji.remoteAlbum;

class SyncDownloadCallback implements DownloadListener {
    final remote_album_avtivity activity;

    SyncDownloadCallback(remote_album_avtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSyncComplete() {
        this.activity.runOnUiThread(new SyncDoneTask(this));
        // Cleared here as well as in the posted task, so any reader of the flag before that task
        // runs already sees the sync as over.
        remote_album_avtivity.mDownLoad = false;
    }

    @Override
    public void onItemSynced(int nIndex) {
        this.activity.runOnUiThread(new ItemDoneTask(this, nIndex));
    }

    @Override
    public void onSyncStopped() {
        this.activity.runOnUiThread(new SyncFailTask(this));
        remote_album_avtivity.mDownLoad = false;
    }

    @Override
    public void onProgress(int val) {
        this.activity.runOnUiThread(new ProgressUpdateTask(this, val));
    }
}
