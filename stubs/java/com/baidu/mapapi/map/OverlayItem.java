package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's overlay item (not served): a point with a title, snippet and
 * marker.
 */
public class OverlayItem {
    private final GeoPoint point;
    private final String title;
    private final String snippet;
    Drawable marker;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public GeoPoint getPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
    }
}
