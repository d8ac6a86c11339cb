/*
 * Static helpers for unit factors, distances, resource strings and a restricted-area test.
 * isInRestrictedArea first checks one fixed box, then truncates the coordinates to whole numbers
 * for isInRestrictedZone. isInRestrictedZone builds an android Path polygon from
 * degree-minute-second vertices through dmsToDecimal and rasterises it into a Region clipped to a
 * fixed rectangle. It then tests the integer point against that Region.
 */
package app.geo;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Region;
import android.location.Location;

import app.model.LatLng2;
import dji.gs.GsView;

public class GeoUtils {
    /**
     * Multiplies every polygon vertex and every clip edge. At 1, the integer-based Region only
     * resolves whole-degree cells.
     */
    private static int scale = 1;

    // Feet per metre when the unit type is 0, otherwise metres
    public static float getUnitFactor() {
        if (GsView.getUnit() == 0) {
            return 3.28f;
        } else {
            return 1f;
        }
    }

    private static float dmsToDecimal(double degrees, double minutes, double seconds) {
        // Example: 48°58'42.64" gives (42.64/60 + 58)/60 + 48 ≈ 48.9785, which is then multiplied
        // by scale and narrowed to float.
        double result = (seconds / 60.0 + minutes) / 60.0 + degrees;
        return (float) (result * scale);
    }

    public static float distanceBetween(LatLng2 start, LatLng2 end) {
        float[] results = new float[1];
        // The platform writes the distance in metres into the single array slot.
        Location.distanceBetween(start.latitude, start.longitude, end.latitude, end.longitude,
                results);
        return results[0];
    }

    public static boolean isInRestrictedArea(double lat, double lng) {
        // The bounds are exclusive, and a hit returns true without consulting the polygon.
        // Example: 23.0, 120.0 returns true here. Otherwise the int casts truncate toward zero, so
        // 30.9 becomes 30.
        if (lat > 21.7569 && lat < 25.942 && lng > 119.3 && lng < 124.58) {
            return true;
        }
        
        return isInRestrictedZone((int) lat, (int) lng);
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
    
    public static String getFormattedString(Context context, int resId, Object... formatArgs) {
        // Resources fills the format arguments into the string in the manner of String.format.
        return context.getResources().getString(resId, formatArgs);
    }
    
    // True when the point lies outside the polygon built below
    public static boolean isInRestrictedZone(int x, int y) {
        // A new Path and Region are built on every call. Nothing is cached between calls.
        Region region = new Region();
        Path path = new Path();
        // Each vertex is given as latitude, longitude, which is x, y for the path. So in the
        // Region, x means latitude and y means longitude, matching the contains call. close()
        // joins the last vertex back to the first.
        path.moveTo(dmsToDecimal(48, 58, 42.64), dmsToDecimal(87, 5, 59.19));
        path.lineTo(dmsToDecimal(46, 43, 33.27), dmsToDecimal(85, 25, 26.56));
        path.lineTo(dmsToDecimal(47, 0, 18.85), dmsToDecimal(83, 13, 32.25));
        path.lineTo(dmsToDecimal(44, 51, 45.02), dmsToDecimal(79, 52, 21.83));
        path.lineTo(dmsToDecimal(42, 6, 38.75), dmsToDecimal(80, 16, 38.32));
        path.lineTo(dmsToDecimal(40, 26, 33.02), dmsToDecimal(74, 52, 43.66));
        path.lineTo(dmsToDecimal(38, 46, 42.06), dmsToDecimal(73, 45, 47.54));
        path.lineTo(dmsToDecimal(35, 40, 53.53), dmsToDecimal(77, 17, 50.18));
        path.lineTo(dmsToDecimal(35, 18, 19.61), dmsToDecimal(80, 25, 3.57));
        path.lineTo(dmsToDecimal(33, 47, 49.88), dmsToDecimal(79, 4, 29.33));
        path.lineTo(dmsToDecimal(31, 30, 12.49), dmsToDecimal(78, 27, 15.1));
        path.lineTo(dmsToDecimal(29, 56, 32.62), dmsToDecimal(81, 15, 44.46));
        path.lineTo(dmsToDecimal(27, 11, 56.65), dmsToDecimal(89, 1, 43.6));
        path.lineTo(dmsToDecimal(28, 12, 41.71), dmsToDecimal(97, 27, 43.41));
        path.lineTo(dmsToDecimal(25, 53, 39.08), dmsToDecimal(98, 48, 8.7));
        path.lineTo(dmsToDecimal(24, 39, 34.05), dmsToDecimal(97, 28, 21.2));
        path.lineTo(dmsToDecimal(23, 45, 59.97), dmsToDecimal(97, 39, 54.56));
        path.lineTo(dmsToDecimal(21, 6, 32.01), dmsToDecimal(101, 21, 31.23));
        path.lineTo(dmsToDecimal(22, 39, 1.59), dmsToDecimal(103, 26, 4));
        path.lineTo(dmsToDecimal(20, 16, 53.73), dmsToDecimal(107, 49, 47.06));
        path.lineTo(dmsToDecimal(15, 47, 6.87), dmsToDecimal(108, 54, 19.46));
        path.lineTo(dmsToDecimal(14, 53, 53.7), dmsToDecimal(114, 38, 35.08));
        path.lineTo(dmsToDecimal(21, 4, 46.9), dmsToDecimal(121, 47, 25.12));
        path.lineTo(dmsToDecimal(30, 4, 39.55), dmsToDecimal(125, 46, 41.78));
        path.lineTo(dmsToDecimal(39, 29, 30.38), dmsToDecimal(123, 11, 52.45));
        path.lineTo(dmsToDecimal(42, 46, 30.75), dmsToDecimal(131, 10, 38.6));
        path.lineTo(dmsToDecimal(48, 15, 27.43), dmsToDecimal(134, 46, 49.54));
        path.lineTo(dmsToDecimal(49, 29, 41.88), dmsToDecimal(127, 50, 21.5));
        path.lineTo(dmsToDecimal(53, 6, 13.32), dmsToDecimal(125, 9, 54.19));
        path.lineTo(dmsToDecimal(52, 52, 56.58), dmsToDecimal(119, 52, 42.41));
        path.lineTo(dmsToDecimal(48, 5, 29.2), dmsToDecimal(115, 17, 35.36));
        path.lineTo(dmsToDecimal(46, 32, 0.41), dmsToDecimal(119, 44, 29.7));
        path.lineTo(dmsToDecimal(44, 36, 38.94), dmsToDecimal(111, 41, 41.13));
        path.lineTo(dmsToDecimal(42, 13, 8.78), dmsToDecimal(107, 12, 24.35));
        path.lineTo(dmsToDecimal(42, 43, 53.7), dmsToDecimal(96, 26, 11.34));
        path.lineTo(dmsToDecimal(44, 44, 42.52), dmsToDecimal(93, 47, 30.02));
        path.lineTo(dmsToDecimal(45, 18, 42.86), dmsToDecimal(90, 47, 27.32));
        path.lineTo(dmsToDecimal(47, 45, 6.43), dmsToDecimal(90, 10, 4.97));
        path.close();
        Region clip = new Region();
        // Covers x from 1 to 55 and y from 73 to 138. setPath keeps only the polygon inside this
        // rectangle, so a point outside it is never contained and the method returns true.
        clip.set(1 * scale, 73 * scale, 55 * scale, 138 * scale);
        region.setPath(path, clip);
        // contains tests a single integer cell, so the fractional degrees already dropped by the
        // caller cannot matter.
        return !region.contains(x, y);
    }
}
