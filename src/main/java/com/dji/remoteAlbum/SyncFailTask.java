/*
 * Resets the sync panel on the UI thread after a sync stops before finishing. It tells a stop the
 * user asked for apart from a failure by reading mStopSyncFlag.
 */
package com.dji.remoteAlbum;

import android.view.View;
import com.dji.vision.R;

class SyncFailTask implements Runnable {
    final SyncDownloadCallback callback;

    SyncFailTask(SyncDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.mStartSyncBtn.setVisibility(View.VISIBLE);
        this.callback.activity.mStopSyncBtn.setVisibility(View.INVISIBLE);
        this.callback.activity.mCancelSyncBtn.setVisibility(View.VISIBLE);
        this.callback.activity.mCancelSyncBtn.setImageResource(R.drawable.selector_sync_cancel);
        // stopSync sets this flag; it is consumed and cleared here, so a later stop with no user
        // request shows the failure text instead of the cancel text.
        if (this.callback.activity.mStopSyncFlag) {
            this.callback.activity.mStopSyncFlag = false;
            this.callback.activity.mPageTextView.setText(R.string.sync_cancel);
        } else {
            this.callback.activity.mPageTextView.setText(R.string.sync_failure);
        }
        // As on the done path, all groups are deselected, the list is redrawn and the progress bar
        // is emptied.
        this.callback.activity.mListAdapter.selectAllGroups(false);
        this.callback.activity.mListAdapter.notifyDataSetChanged();
        this.callback.activity.mProgressBar.setProgress(0);
        remote_album_avtivity.mDownLoad = false;
    }
}
