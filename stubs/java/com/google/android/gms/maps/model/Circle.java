package com.google.android.gms.maps.model;

import mapstub.MapCore;

/**
 * Stand-in for the Google Maps SDK (no map SDK is served); the work is mapstub.MapCore's.
 */
public class Circle {
    private final MapCore view;
    private final MapCore.Item item;

    public Circle(MapCore view, MapCore.Item item) {
        this.view = view;
        this.item = item;
    }

    public void remove() {
        view.items.remove(item);
        view.invalidate();
    }
}
