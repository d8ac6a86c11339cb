/*
 * Pauses the adapter while the list flings and resumes it once scrolling stops.
 */
package com.dji.remoteAlbum;

import android.widget.AbsListView;

class ScrollLoadListener implements AbsListView.OnScrollListener {
    final remote_album_avtivity activity;

    ScrollLoadListener(remote_album_avtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 2 is SCROLL_STATE_FLING and 0 is SCROLL_STATE_IDLE; a touch scroll leaves the paused
        // state unchanged, and the list is redrawn only when setPaused(false) returns true.
        if (scrollState == 2) {
            this.activity.mListAdapter.setPaused(true);
        } else if (scrollState == 0 && this.activity.mListAdapter.setPaused(false)) {
            this.activity.mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
