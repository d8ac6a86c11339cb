/*
 * Background loader for the album. It resets the shared photo and video counters, reloads the
 * local media list, rebuilds the rows and the draw items, and asks the activity to update its UI.
 * When the Google map is used, it then re-centers the camera on the UI thread.
 */
package com.dji.localAlbum;

class LocalMediaLoadThread extends Thread {
    final activity_localalbum_view activity;

    LocalMediaLoadThread(activity_localalbum_view outer$) {
        super();
        this.activity = outer$;
    }

    @Override
    public void run() {

        // The counters are reset before loading, so each load counts from zero.
        activity_localalbum_view.mVideoCount = 0;
        activity_localalbum_view.mPhotoCount = 0;
        activity.loadLocalMediaList();
        int size = activity_localalbum_view.mLocalMediaList.size();
        activity.getRows();
        activity.getDrawItem(activity_localalbum_view.mOrginItems);
        activity.updateUI();
        if (activity.isGoogleMap) {
            activity.runOnUiThread(new GoogleMapCameraRunnable(this));
        }
    }
}
