/*
 * Keeps items in the order added; entries() gives each item's point, its own marker or else the
 * default, and its index, and both onTap methods return false here.
 */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's item overlay (not served): items with their markers; a tap on
 * one calls onTap(index), a tap elsewhere onTap(point, map).
 */
public class ItemizedOverlay<T extends OverlayItem> extends Overlay {
    protected MapView mMapView;
    private final Drawable defaultMarker;
    private final List<T> items = new ArrayList<>();

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        this.defaultMarker = defaultMarker;
        this.mMapView = mapView;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void addItem(List<T> added) {
        items.addAll(added);
    }

    public T getItem(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    public boolean removeAll() {
        items.clear();
        return true;
    }

    protected boolean onTap(int index) {
        return false;
    }

    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }

    @Override
    List<Object[]> entries() {
        List<Object[]> out = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            out.add(new Object[] {item.getPoint(), item.marker != null ? item.marker : defaultMarker, i});
        }
        return out;
    }
}
