/*
 * Puts the sync panel back into its idle state on the UI thread after a whole sync completes. It
 * resets the counts, shows the start and done buttons and the done message, unselects every group
 * and clears the progress bar.
 */
package com.dji.remoteAlbum;

import android.view.View;
import com.dji.vision.R;

class SyncDoneTask implements Runnable {
    final SyncDownloadCallback callback;

    SyncDoneTask(SyncDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // (0, 0) resets both counts and true rewrites the label, which the load_done text then
        // replaces a few steps later.
        this.callback.activity.onChangeSelectCount(0, 0, true);
        this.callback.activity.mStartSyncBtn.setVisibility(View.VISIBLE);
        this.callback.activity.mStopSyncBtn.setVisibility(View.INVISIBLE);
        this.callback.activity.mCancelSyncBtn.setVisibility(View.VISIBLE);
        this.callback.activity.mCancelSyncBtn.setImageResource(R.anim.selector_done);
        this.callback.activity.mPageTextView.setText(R.string.load_done);
        this.callback.activity.mListAdapter.selectAllGroups(false);
        this.callback.activity.mListAdapter.notifyDataSetChanged();
        this.callback.activity.mProgressBar.setProgress(0);
        // The callback also clears this flag right after posting the task, so it is false whether
        // or not this runs first.
        remote_album_avtivity.mDownLoad = false;
    }
}
