/*
 * Rebuild run after a pinch ends: the radius and the draw items are recomputed from mOrginItems in
 * the background, and onPostExecute then draws the overlay on the UI thread.
 */
package com.dji.localAlbum;

import android.os.AsyncTask;

class ZoomRedrawTask extends AsyncTask<Object, Object, Object> {
    final PinchZoomListener zoomListener;

    ZoomRedrawTask(PinchZoomListener outer$) {
        super();
        this.zoomListener = outer$;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        zoomListener.activity.getRadius();
        if (zoomListener.zoomScale > 1.0F) {
            zoomListener.activity.getDrawItem(activity_localalbum_view.mOrginItems);
        } else {
            zoomListener.activity.getDrawItem(activity_localalbum_view.mOrginItems);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        zoomListener.activity.drawOverlayItem();
        super.onPostExecute(o);
    }
}
