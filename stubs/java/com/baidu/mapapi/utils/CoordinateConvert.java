/*
 * Converts a point given in millionths of a degree: lat and lon build offsets from the point's
 * distance to (35, 105), A and EE scale them into degrees, and a rotation plus a fixed shift gives
 * the result, rounded back to millionths.
 */
package com.baidu.mapapi.utils;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's coordinate conversion (not served): WGS-84 to the offset
 * national grid, then to Baidu's own offset, with the published formulas.
 */
public class CoordinateConvert {
    private static final double A = 6378245.0, EE = 0.00669342162296594323;

    public static GeoPoint fromWgs84ToBaidu(GeoPoint point) {
        double lat = point.getLatitudeE6() / 1e6, lon = point.getLongitudeE6() / 1e6;
        double dLat = lat(lon - 105.0, lat - 35.0), dLon = lon(lon - 105.0, lat - 35.0);
        double radLat = Math.toRadians(lat);
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        double gLat = lat + dLat, gLon = lon + dLon;
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(gLon * gLon + gLat * gLat) + 0.00002 * Math.sin(gLat * xPi);
        double theta = Math.atan2(gLat, gLon) + 0.000003 * Math.cos(gLon * xPi);
        return new GeoPoint((int) Math.round((z * Math.sin(theta) + 0.006) * 1e6), (int) Math.round((z * Math.cos(theta) + 0.0065) * 1e6));
    }

    private static double lat(double x, double y) {
        double r = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        r += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        r += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        r += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return r;
    }

    private static double lon(double x, double y) {
        double r = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        r += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        r += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        r += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return r;
    }
}
