package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

import mapstub.MapCore;

/**
 * Stand-in for the AMap SDK (no map SDK is served); the work is mapstub.MapCore's.
 */
public class Projection {
    private final MapCore view;

    Projection(MapCore view) {
        this.view = view;
    }

    public Point toScreenLocation(LatLng point) {
        return view.toScreen(point.latitude, point.longitude);
    }

    public LatLng fromScreenLocation(Point point) {
        double[] at = view.fromScreen(point.x, point.y);
        return new LatLng(at[0], at[1]);
    }
}
