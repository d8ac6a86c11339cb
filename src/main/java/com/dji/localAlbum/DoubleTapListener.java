/*
 * Gesture listener that rebuilds the map overlay on a double tap. When isGoogleMap is false the
 * rebuild runs in a background task, otherwise it runs on the UI thread; either way the tap is
 * reported as consumed.
 */
package com.dji.localAlbum;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final activity_localalbum_view activity;

    DoubleTapListener(activity_localalbum_view outer$) {
        super();
        this.activity = outer$;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        if (!activity.isGoogleMap) {
            new DoubleTapMapTask(this).execute();
            return true;
        } else if (activity.isGoogleMap) {
            activity.runOnUiThread(new DoubleTapRefreshRunnable(this));
            return true;
        }
        return true;
    }
}
