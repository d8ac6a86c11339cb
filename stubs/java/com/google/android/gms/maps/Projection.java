package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

import mapstub.MapCore;

/**
 * Stand-in for the Google Maps SDK (no map SDK is served); the work is mapstub.MapCore's.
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

    /**
     * Bearing and tilt are ignored and only the bounds are filled; the SDK also gives the four
     * corner points.
     */
    public VisibleRegion getVisibleRegion() {
        double[] ne = view.fromScreen(view.getWidth(), 0), sw = view.fromScreen(0, view.getHeight());
        return new VisibleRegion(new LatLngBounds(new LatLng(sw[0], sw[1]), new LatLng(ne[0], ne[1])));
    }
}
