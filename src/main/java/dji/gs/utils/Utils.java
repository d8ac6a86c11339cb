/*
 * Static helpers for distances between LatLng2 points, a unit factor, resource strings and a
 * region test. Distances come from Location.distanceBetween, and getUnit reads its setting from
 * GsView. outOfChina accepts a fixed latitude/longitude box directly. Otherwise it hands truncated
 * coordinates to checkPoint, which rasterises a hard-coded polygon into a Region.
 */
package dji.gs.utils;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Region;
import android.location.Location;

import dji.gs.GsView;
import app.model.LatLng2;

public class Utils {

    /**
     * Uses only results[0], the distance in meters.
     */
    public static float getDistance(LatLng2 b, LatLng2 e){
        float[] results = new float[1];
        Location.distanceBetween(b.latitude, b.longitude, e.latitude, e.longitude,
                results);
        return results[0];
    }

    /**
     * A three-element array makes distanceBetween also fill results[1] and results[2] with the
     * initial and final bearings in degrees.
     */
    public static float[] getAllDistance(LatLng2 b, LatLng2 e){
        float[] results = new float[3];
        Location.distanceBetween(b.latitude, b.longitude, e.latitude, e.longitude,
                results);
        return results;
    }

    /**
     * Only a setting of 0 gives 3.28; any other value gives 1.0.
     */
    public static float getUnit() {
        return (GsView.getUnit() == 0 ? 3.28f : 1.0f);
    }

    public static String getStringValue(Context context, int id) {
        return context.getResources().getString(id);
    }

    public static String getStringFormatValue(Context context, int id, Object... args) {
        return context.getResources().getString(id, args);
    }

    /**
     * Example: (22.5, 120.0) lies in the box and returns true without the polygon test. (40.7,
     * 100.2) is cast to (40, 100), and checkPoint decides.
     */
    public static boolean outOfChina(double lat, double lon) {
        if(lat>21.7569&&lat<25.942&&lon>119.3&&lon<124.58) {
            return true;
        }

        return checkPoint((int)lat, (int)lon);
    }

    private static final int TIMES = 1;    //扩展倍数

    /**
     * dms(48, 58, 42.64) = 48 + (58 + 42.64 / 60) / 60 ≈ 48.9785.
     */
    private static float dms(double d, double m, double s) {
        return (float) ((d + (m + s / 60) / 60) * TIMES);
    }

    /**
     * boolean 判断中国范围
     */
    public static boolean checkPoint(int Lat, int Long){

        Path path = new Path();         //构造闭合包络域
        // Each vertex is a (latitude, longitude) pair used as the Path's (x, y), and the polygon
        // is rebuilt on every call. Literals like 05 are octal, but below 8 they equal their
        // decimal value.
        path.moveTo(dms(48, 58, 42.64), dms(87, 05, 59.19));
        path.lineTo(dms(46, 43, 33.27), dms(85, 25, 26.56));
        path.lineTo(dms(47, 00, 18.85), dms(83, 13, 32.25));
        path.lineTo(dms(44, 51, 45.02), dms(79, 52, 21.83));
        path.lineTo(dms(42, 06, 38.75), dms(80, 16, 38.32));
        path.lineTo(dms(40, 26, 33.02), dms(74, 52, 43.66));
        path.lineTo(dms(38, 46, 42.06), dms(73, 45, 47.54));
        path.lineTo(dms(35, 40, 53.53), dms(77, 17, 50.18));
        path.lineTo(dms(35, 18, 19.61), dms(80, 25, 03.57));
        path.lineTo(dms(33, 47, 49.88), dms(79, 04, 29.33));
        path.lineTo(dms(31, 30, 12.49), dms(78, 27, 15.1));
        path.lineTo(dms(29, 56, 32.62), dms(81, 15, 44.46));
        path.lineTo(dms(27, 11, 56.65), dms(89, 01, 43.6));
        path.lineTo(dms(28, 12, 41.71), dms(97, 27, 43.41));
        path.lineTo(dms(25, 53, 39.08), dms(98, 48, 8.7));
        path.lineTo(dms(24, 39, 34.05), dms(97, 28, 21.2));
        path.lineTo(dms(23, 45, 59.97), dms(97, 39, 54.56));
        path.lineTo(dms(21, 06, 32.01), dms(101, 21, 31.23));
        path.lineTo(dms(22, 39, 01.59), dms(103, 26, 4));
        path.lineTo(dms(20, 16, 53.73), dms(107, 49, 47.06));
        path.lineTo(dms(15, 47, 06.87), dms(108, 54, 19.46));
        path.lineTo(dms(14, 53, 53.7), dms(114, 38, 35.08));
        path.lineTo(dms(21, 04, 46.9), dms(121, 47, 25.12));
        path.lineTo(dms(30, 04, 39.55), dms(125, 46, 41.78));
        path.lineTo(dms(39, 29, 30.38), dms(123, 11, 52.45));
        path.lineTo(dms(42, 46, 30.75), dms(131, 10, 38.6));
        path.lineTo(dms(48, 15, 27.43), dms(134, 46, 49.54));
        path.lineTo(dms(49, 29, 41.88), dms(127, 50, 21.5));
        path.lineTo(dms(53, 06, 13.32), dms(125, 9, 54.19));
        path.lineTo(dms(52, 52, 56.58), dms(119, 52, 42.41));
        path.lineTo(dms(48, 5, 29.2), dms(115, 17, 35.36));
        path.lineTo(dms(46, 32, 0.41), dms(119, 44, 29.7));
        path.lineTo(dms(44, 36, 38.94), dms(111, 41, 41.13));
        path.lineTo(dms(42, 13, 8.78), dms(107, 12, 24.35));
        path.lineTo(dms(42, 43, 53.7), dms(96, 26, 11.34));
        path.lineTo(dms(44, 44, 42.52), dms(93, 47, 30.02));
        path.lineTo(dms(45, 18, 42.86), dms(90, 47, 27.32));
        path.lineTo(dms(47, 45, 06.43), dms(90, 10, 04.97));

        // Closing joins the last vertex to the first, so the outline encloses an area.
        path.close();

        Region mRegion = new Region ();     //实例化区域类
        Region mRegion1 = new Region ();
        mRegion1.set(1 * TIMES, 73 * TIMES, 55 * TIMES, 138 * TIMES); //裁剪范围
        // setPath keeps only the part of the polygon inside the clip, so points outside x 1–55, y
        // 73–138 are never contained.
        mRegion.setPath(path, mRegion1);

        // contains takes ints, so after the caller's truncation the test works on whole degrees.
        boolean Result = mRegion.contains(Lat, Long);

        // The result is inverted: true means the point falls outside the region.
        return !Result;
    }
}
