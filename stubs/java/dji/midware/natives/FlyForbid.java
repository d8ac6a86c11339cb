package dji.midware.natives;

/**
 * Stand-in for the native no-fly-zone library (a JNI library with its own zone database, not
 * available): it knows no zones, so the lookup finds none near any point; the segment/circle test
 * is computed for real.
 */
public class FlyForbid {

    public static class FlyForbidParam {
        public int count;
        public double[] ForbidLat;
        public double[] ForbidLon;
        public double[] ForbidRadius;
    }

    /** Fills param with the zones near the point (longitude first). */
    public static void native_CheckNearForbidPoints(double lon, double lat, FlyForbidParam param) {
        param.count = 0;
        param.ForbidLat = new double[0];
        param.ForbidLon = new double[0];
        param.ForbidRadius = new double[0];
    }

    /**
     * Whether a segment of length segLen, whose ends lie dCenterA and dCenterB from a circle's
     * centre, meets the circle of the given radius.
     */
    public static boolean native_intersectSegCircle(float segLen, float dCenterA, float dCenterB, int radius) {
        if (dCenterA <= radius || dCenterB <= radius) return true;
        if (segLen <= 0) return false;
        double t = (dCenterA * dCenterA - dCenterB * dCenterB + segLen * segLen) / (2.0 * segLen);
        if (t < 0 || t > segLen) return false;
        return Math.sqrt(Math.max(0, dCenterA * dCenterA - t * t)) <= radius;
    }
}
