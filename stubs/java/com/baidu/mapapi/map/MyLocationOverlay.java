package com.baidu.mapapi.map;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's "my location" overlay (not served): a blue dot at the last
 * location given.
 */
public class MyLocationOverlay extends Overlay {
    private final MapView mapView;
    private LocationData data;
    private final Drawable dot = new ColorDrawable(0xFF2E9BFF) {
        @Override
        public int getIntrinsicWidth() {
            return 16;
        }

        @Override
        public int getIntrinsicHeight() {
            return 16;
        }
    };

    public MyLocationOverlay(MapView mapView) {
        this.mapView = mapView;
    }

    public void setData(LocationData data) {
        this.data = data;
    }

    public void enableCompass() {
    }

    @Override
    List<Object[]> entries() {
        List<Object[]> out = new ArrayList<>();
        // Only a dot is drawn: accuracy and direction go unused, and a fix at exactly 0,0 shows
        // nothing.
        if (data != null && (data.latitude != 0 || data.longitude != 0)) {
            out.add(new Object[] {new GeoPoint((int) (data.latitude * 1e6), (int) (data.longitude * 1e6)), dot, 0});
        }
        return out;
    }
}
