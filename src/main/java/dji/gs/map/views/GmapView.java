package dji.gs.map.views;

import android.content.Context;

import com.google.android.gms.maps.MapView;

import dji.gs.interfaces.DjiMapView;

/**
 * Google Maps view that also implements DjiMapView, so callers can hold either provider's view
 * through one type.
 */
public class GmapView extends MapView implements DjiMapView {
    public GmapView(Context context) {
        super(context);
    }
}
