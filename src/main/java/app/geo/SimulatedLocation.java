/*
 * Produces a simulated track that drifts diagonally back and forth from a start point, passing
 * each point through CoordinateConverter.applyOffset. offset and step persist across calls.
 */
package app.geo;

import app.model.LatLng2;

public class SimulatedLocation {
    private static float offset = 0f;
    private static float step = 1f;
    
    public static LatLng2 nextPoint(final double startLat, final double startLong) {
        // offset moves by 1e-5 per call and reverses after passing ±0.0025. A full swing therefore
        // takes about 1000 calls.
        if (offset > 0.0025f) {
            step = -1f;
        } else if (offset < -0.0025f) {
            step = 1f;
        }
        offset = offset + step * 1.0e-5f;
        LatLng2 rawPoint =
                new LatLng2(startLat + offset, startLong + offset);
        return CoordinateConverter.applyOffset(rawPoint);
    }
}
