/*
 * Double-tap rebuild split across threads: the radius and the items to draw from mOrginItems are
 * recomputed off the UI thread, then onPostExecute draws the overlay on the UI thread.
 */
package com.dji.localAlbum;

import android.os.AsyncTask;

class DoubleTapMapTask extends AsyncTask<Object, Object, Object> {
    final DoubleTapListener listener;

    DoubleTapMapTask(DoubleTapListener outer$) {
        super();
        this.listener = outer$;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        listener.activity.getRadius();
        listener.activity.getDrawItem(activity_localalbum_view.mOrginItems);
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        listener.activity.drawOverlayItem();
        super.onPostExecute(o);
    }
}
