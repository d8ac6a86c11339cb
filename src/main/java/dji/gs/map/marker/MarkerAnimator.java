/*
 * Animates an AMap marker in a loop that reposts itself on the controller's handler every 20 ms,
 * converting a screen point to a map position each frame. When it ends it asks for a marker
 * refresh and marks the controller's animation as done.
 */
package dji.gs.map.marker;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

class MarkerAnimator implements Runnable {
    final AmapController amapController;
    private final long startTime;
    private final Interpolator interpolator;
    private final Point startPoint;
    private final int targetY;
    private final LatLng endPosition;
    private final Marker marker;

    MarkerAnimator(AmapController controller,
                   long startTime,
                   Interpolator interpolator,
                   Point startPoint,
                   int targetY,
                   LatLng endPosition,
                   Marker marker) {
        this.amapController = controller;
        this.startTime = startTime;
        this.interpolator = interpolator;
        this.startPoint = startPoint;
        this.targetY = targetY;
        this.endPosition = endPosition;
        this.marker = marker;
    }

    // Moves the marker down the screen over 200 ms, then snaps it to its final position.
    @Override
    public void run() {
        // t is elapsed time over 200 ms, passed through the interpolator and capped at 1; a linear
        // interpolator gives t = 0.25 at 50 ms.
        float t = Math.min(this.interpolator.getInterpolation(((float) (SystemClock.uptimeMillis() - this.startTime)) / 200.0f), 1.0f);
        // Screen x is held at startPoint.x and y runs from 0 to targetY, so targetY 400 at t 0.25
        // gives y 100.
        LatLng fromScreenLocation = this.amapController.map.getProjection().fromScreenLocation(new Point(this.startPoint.x, Math.round(((float) this.targetY) * t)));
        if (t == 1.0f) {
            fromScreenLocation = this.endPosition;
        }
        this.marker.setPosition(fromScreenLocation);
        if (t < 1.0f) {
            this.amapController.handler.postDelayed(this, 20);
            return;
        }
        // Requests message 2 after 200 ms, the same code MarkerMessageHandler maps to
        // refreshMarkers.
        this.amapController.handler.sendEmptyMessageDelayed(2, 200);
        this.amapController.isAnimating = false;
        this.amapController.animationDone = true;
    }
}
