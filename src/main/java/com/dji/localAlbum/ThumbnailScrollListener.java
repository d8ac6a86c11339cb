/*
 * Scroll listener that pauses the adapter's thumbnail work during a fling and resumes it when
 * scrolling stops.
 */
package com.dji.localAlbum;

import android.widget.AbsListView;

class ThumbnailScrollListener implements AbsListView.OnScrollListener {
    final activity_localalbum_view activity;

    ThumbnailScrollListener(activity_localalbum_view outer$) {
        super();
        this.activity = outer$;
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int state) {
        // State 2 is AbsListView's fling state and 0 is its idle state, so touch scrolling (1)
        // changes nothing.
        if (state == 2) {
            activity.mListViewAdapter.setPaused(true);
            return;
        }

        // The list is redrawn only when setPaused(false) returns true.
        if (state == 0 && activity.mListViewAdapter.setPaused(false)) {
            activity.mListViewAdapter.notifyDataSetChanged();
            return;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
