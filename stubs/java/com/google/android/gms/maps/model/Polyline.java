package com.google.android.gms.maps.model;

import mapstub.MapCore;

/**
 * Stand-in for the Google Maps SDK (no map SDK is served); the work is mapstub.MapCore's.
 */
public class Polyline {
    private final MapCore view;
    private final MapCore.Item item;

    public Polyline(MapCore view, MapCore.Item item) {
        this.view = view;
        this.item = item;
    }

    public void setVisible(boolean visible) {
        item.visible = visible;
        view.invalidate();
    }

    public void remove() {
        view.items.remove(item);
        view.invalidate();
    }
}
