package dji.gs.map.views;

import android.content.Context;

import com.amap.api.maps.MapView;

import dji.gs.interfaces.DjiMapView;

/**
 * AMap map view that also implements DjiMapView, so callers can hold either provider's view
 * through one type.
 */
public class AmapView extends MapView implements DjiMapView {
    public AmapView(Context context) {
        super(context);
    }
}
