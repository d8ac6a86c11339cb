package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's fix (not served), filled from the phone's own location.
 */
public class BDLocation {
    double latitude, longitude;
    float radius, direction;
    long time;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDerect() {
        return direction;
    }

    public String getTime() {
        return String.valueOf(time);
    }

    /** 61: a GPS fix. */
    public int getLocType() {
        return 61;
    }

    public String getAddrStr() {
        return "";
    }

    public boolean hasPoi() {
        return false;
    }

    public String getPoi() {
        return "";
    }
}
