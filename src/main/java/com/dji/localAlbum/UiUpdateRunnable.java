/*
 * UI step after loading: it hands orientation back to the user's choice, hides the loading bar,
 * shows the no-media panel when the list is empty, attaches the list adapter and draws the map
 * overlay.
 */
package com.dji.localAlbum;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.RelativeLayout;

import com.dji.vision.R;
import com.common.AppLog;

class UiUpdateRunnable implements Runnable {
    final activity_localalbum_view activity;

    UiUpdateRunnable(activity_localalbum_view outer$) {
        super();
        this.activity = outer$;
    }

    @Override
    public void run() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        activity.mLoadingBar.setVisibility(View.INVISIBLE);
        int size = activity_localalbum_view.mLocalMediaList.size();

        RelativeLayout mNoMediaTab = (RelativeLayout) activity.mTimeTabView.findViewById(R.id.id_no_item);
        // An empty list shows the panel; a non-empty list leaves the panel's visibility as it was.
        if (size <= 0) {
            mNoMediaTab.setVisibility(View.VISIBLE);
        }

        // The adapter is attached here, after loading, so the list binds the loaded media list.
        activity.mThumbnailListView.setAdapter(activity.mListViewAdapter);

        AppLog.info("updateUI");
        activity.drawOverlayItem();
    }
}
