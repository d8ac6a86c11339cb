package com.google.android.gms.maps.model;

import android.graphics.BitmapFactory;

import mapstub.MapCore;

/**
 * Stand-in for the Google Maps SDK (no map SDK is served); the work is mapstub.MapCore's.
 */
public class Marker {
    /**
     * Each setter here only writes a field of the MapCore item and redraws the whole view, whereas
     * the Maps SDK's marker hands each change to its own map renderer.
     */
    private final MapCore view;
    private final MapCore.Item item;

    public Marker(MapCore view, MapCore.Item item) {
        this.view = view;
        this.item = item;
    }

    public LatLng getPosition() {
        return new LatLng(item.lat, item.lon);
    }

    public void setPosition(LatLng position) {
        item.lat = position.latitude;
        item.lon = position.longitude;
        view.invalidate();
    }

    public void setRotation(float rotation) {
        item.rotation = rotation;
        view.invalidate();
    }

    public void setIcon(BitmapDescriptor icon) {
        item.bitmap = icon.bitmap != null ? icon.bitmap : BitmapFactory.decodeResource(view.getResources(), icon.resId);
        view.invalidate();
    }

    public void setAnchor(float u, float v) {
        item.anchorU = u;
        item.anchorV = v;
        view.invalidate();
    }

    public void setVisible(boolean visible) {
        item.visible = visible;
        view.invalidate();
    }

    public boolean isVisible() {
        return item.visible;
    }

    public void remove() {
        item.removed = true;
        view.items.remove(item);
        view.invalidate();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Marker && ((Marker) o).item == item;
    }

    @Override
    public int hashCode() {
        return item.hashCode();
    }
}
