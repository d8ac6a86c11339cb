/*
 * Returns a position shifted diagonally from the given point by a shared static offset that sweeps
 * back and forth on each call.
 */
package dji.gs.utils;

import app.model.LatLng2;

public class SimulatorUtils {
    private static float moveLen = 0.0f, moveDirect = 1f;
    private static final float moveUnit = 0.00001f, moveMax = 0.0025f;
    public static LatLng2 getFlyMarkerMoving(double lat, double lng) {
        // Flipping the direction before the step keeps the offset near ±0.0025, moving 0.00001 per
        // call.
        if (moveLen > moveMax) {
            moveDirect = -1f;
        } else if (moveLen < moveMax * -1) {
            moveDirect = 1f;
        }
        moveLen += moveUnit * moveDirect;
        return CoordinateConverter.applyOffset(new LatLng2(lat + moveLen, lng + moveLen));
    }
}
