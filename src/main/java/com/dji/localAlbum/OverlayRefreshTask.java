/*
 * Overlay rebuild split across threads: the radius and the draw items are computed in the
 * background, and onPostExecute then draws the overlay on the UI thread.
 */
package com.dji.localAlbum;

import android.os.AsyncTask;

class OverlayRefreshTask extends AsyncTask<Object, Object, Object> {
    final activity_localalbum_view activity;

    OverlayRefreshTask(activity_localalbum_view outer$) {
        super();
        this.activity = outer$;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        activity.getRadius();
        activity.getDrawItem(activity_localalbum_view.mOrginItems);
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        activity.drawOverlayItem();
        super.onPostExecute(o);
    }
}
