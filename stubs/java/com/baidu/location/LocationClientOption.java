package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's options (not served); the scan span and coordinate type
 * are kept.
 */
public class LocationClientOption {
    boolean openGps;
    int scanSpan = 1000;
    String coorType = "gcj02";

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setAddrType(String type) {
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    public void setScanSpan(int ms) {
        scanSpan = ms;
    }

    public void disableCache(boolean disable) {
    }

    public void setPoiNumber(int count) {
    }

    public void setPoiDistance(float metres) {
    }

    public void setPoiExtraInfo(boolean extra) {
    }
}
