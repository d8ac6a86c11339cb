/*
 * Drops a Google Maps marker down the screen by reposting itself on the controller's handler every
 * 20 ms, then pins it to its true position and marks the controller's animation as done. Each
 * frame turns a screen point into a map position through the map projection, so the path follows
 * the current camera.
 */
package dji.gs.map.marker;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

class GoogleMarkerAnimator implements Runnable {
    final GmapController gmapController;
    private final long startTime;
    private final Interpolator interpolator;
    private final Point startPoint;
    private final int targetY;
    private final LatLng endPosition;
    private final Marker marker;

    GoogleMarkerAnimator(GmapController controller,
                         long startTime,
                         Interpolator interpolator,
                         Point startPoint,
                         int targetY,
                         LatLng endPosition,
                         Marker marker) {
        this.gmapController = controller;
        this.startTime = startTime;
        this.interpolator = interpolator;
        this.startPoint = startPoint;
        this.targetY = targetY;
        this.endPosition = endPosition;
        this.marker = marker;
    }

    @Override
    public void run() {
        // Progress is elapsed time over 200 ms, passed through the interpolator and capped at 1;
        // with a linear interpolator, 100 ms in gives t = 0.5.
        float t = Math.min(this.interpolator.getInterpolation(((float) (SystemClock.uptimeMillis() - this.startTime)) / 200.0f), 1.0f);
        // x stays at startPoint.x while y grows from 0 toward targetY; with targetY 400 and t 0.5
        // the marker sits at screen y 200.
        LatLng fromScreenLocation = this.gmapController.map.getProjection().fromScreenLocation(new Point(this.startPoint.x, Math.round(((float) this.targetY) * t)));
        // On the last frame the exact endPosition replaces the projected point, so rounding in the
        // conversion leaves no offset.
        if (t == 1.0f) {
            fromScreenLocation = this.endPosition;
        }
        this.marker.setPosition(fromScreenLocation);
        if (t < 1.0f) {
            this.gmapController.handler.postDelayed(this, 20);
        } else {
            this.gmapController.isAnimating = false;
            this.gmapController.animationDone = true;
        }
    }
}
