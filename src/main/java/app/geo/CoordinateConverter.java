/*
 * Shifts latitude/longitude points by an offset built from polynomial and sine terms, but only for
 * points that isInChina accepts while the static enabled flag is set. applyOffset and removeOffset
 * both call isInChina first and then calcOffset. calcOffset feeds the point's distance from
 * latitude 35, longitude 105 into transformLat and transformLng and turns each result into degrees
 * using the radius a and the term ee. The flag and the two box tables are static state shared by
 * every caller.
 */
package app.geo;

import app.model.LatLng2;

public class CoordinateConverter {
    /**
     * Off by default, and public, so any caller can change it for everyone. While it is false,
     * isInChina returns false and both offset methods return their input unchanged.
     */
    public static boolean enabled = false;
    
    /**
     * A point must lie in one of these boxes for isInChina to return true. Each box is given in
     * GeoBounds order: top, left, bottom, right.
     */
    private static GeoBounds[] excludedBounds = {
        new GeoBounds(49.2204, 79.4462, 42.8899, 96.33),
        new GeoBounds(54.1415, 109.6872, 39.3742, 135.0002),
        new GeoBounds(42.8899, 73.1246, 29.5297, 124.143255),
        new GeoBounds(29.5297, 82.9684, 26.7186, 97.0352),
        new GeoBounds(29.5297, 97.0253, 20.414096, 124.367395),
        new GeoBounds(20.414096, 107.975793, 17.871542, 111.744104)
    };
    
    /**
     * A point inside any of these boxes makes isInChina return false, even when an excludedBounds
     * box contains it.
     */
    private static GeoBounds[] chinaBounds = {
        new GeoBounds(25.398623, 119.921265, 21.785006, 122.497559),
        new GeoBounds(22.284, 101.8652, 20.0988, 106.665),
        new GeoBounds(21.5422, 106.4525, 20.4878, 108.051),
        new GeoBounds(55.8175, 109.0323, 50.3257, 119.127),
        new GeoBounds(55.8175, 127.4568, 49.5574, 137.0227),
        new GeoBounds(44.8922, 131.2662, 42.5692, 137.0227)        
    };
    
    /**
     * x is longitude minus 105 and y is latitude minus 35. calcOffset scales the result into a
     * latitude shift in degrees.
     */
    private static double transformLat(double x, double y) {
        return -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y
                + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math
                        .sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math
                        .sin(y / 3.0 * Math.PI))
                * 2.0
                / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math
                        .sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
    }

    /**
     * Takes the same arguments as transformLat. calcOffset divides the result by a term that
     * includes the cosine of latitude to get a longitude shift.
     */
    private static double transformLng(double x, double y) {
        return 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y
                + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math
                        .sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math
                        .sin(x / 3.0 * Math.PI))
                * 2.0
                / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math
                        .sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
    }

    /**
     * Example with enabled true: latitude 30, longitude 110 lies in the third excluded box and in
     * no chinaBounds box, so the result is true. Latitude 22.5, longitude 120.5 lies in the fifth
     * excluded box and also in the first chinaBounds box, so the result is false.
     */
    public static boolean isInChina(LatLng2 point) {
        if (enabled) {
            for (int i = 0; i < excludedBounds.length; i++) {
                // The first excluded box that matches decides the result, because the inner check
                // returns either way.
                if (contains(excludedBounds[i], point)) {
                    for (int j = 0; j < chinaBounds.length; j++) {
                        if (contains(chinaBounds[j], point)) {
                            return false;
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * All four edges count as inside. The test needs left <= right and bottom <= top, which the
     * GeoBounds constructor ensures.
     */
    private static boolean contains(GeoBounds bounds, LatLng2 point) {
        return bounds.left <= point.longitude && point.longitude <= bounds.right &&
                point.latitude <= bounds.top && point.latitude >= bounds.bottom;
    }

    /**
     * Returns the shift itself, a latitude delta and a longitude delta in degrees, not a shifted
     * point.
     */
    private static LatLng2 calcOffset(LatLng2 point) {
        final double a = 6378245.0;
        final double ee = 0.00669342162296594323;
        double mgLat = transformLat(point.longitude - 105.0, point.latitude - 35.0);
        double mgLon = transformLng(point.longitude - 105.0, point.latitude - 35.0);
        double radLat = point.latitude / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        // magic becomes 1 - ee·sin²(lat), which both divisors below use.
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // The divisor a(1-ee)/magic^1.5 is the meridian radius of curvature, and dividing by
        // R·π/180 turns a length into degrees.
        mgLat = (mgLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        // a/√magic·cos(lat) is the radius of the circle of latitude, so longitude shifts grow as
        // cos(lat) shrinks.
        mgLon = (mgLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new LatLng2(mgLat, mgLon);
    }

    public static LatLng2 applyOffset(LatLng2 point) {
        if (isInChina(point)) {
            LatLng2 offset = calcOffset(point);
            point = new LatLng2(point.latitude + offset.latitude, point.longitude
                    + offset.longitude);
        }
        return point;
    }

    /**
     * The offset is computed at the given, already shifted, point, and isInChina is tested there
     * too. So this only approximately reverses applyOffset.
     */
    public static LatLng2 removeOffset(LatLng2 point) {
        if (isInChina(point)) {
            LatLng2 offset = calcOffset(point);
            point = new LatLng2(point.latitude - offset.latitude, point.longitude
                    - offset.longitude);
        }
        return point;
    }
}
