/*
 * Public fields stand in for AMap's getters, such as getPoints and getWidth.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap SDK (no map SDK is served); the work is mapstub.MapCore's.
 */
public class PolylineOptions {
    public final List<LatLng> points = new ArrayList<>();
    public float width = 10;
    public int color = 0xFF000000;
    public boolean geodesic;

    public PolylineOptions add(LatLng... added) {
        for (LatLng p : added) points.add(p);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }
}
