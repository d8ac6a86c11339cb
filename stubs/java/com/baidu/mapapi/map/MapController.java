package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's camera controller (not served).
 */
public class MapController {
    private final MapView view;

    MapController(MapView view) {
        this.view = view;
    }

    public void setCenter(GeoPoint point) {
        view.moveTo(point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6, null, null, null);
    }

    /**
     * Jumps at once here; Baidu's controller animates the move.
     */
    public void animateTo(GeoPoint point) {
        setCenter(point);
    }

    public int setZoom(int zoom) {
        view.moveTo(null, null, (float) zoom, null, null);
        return zoom;
    }

    public void enableClick(boolean enabled) {
    }
}
