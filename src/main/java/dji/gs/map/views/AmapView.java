package dji.gs.map.views;

import android.content.Context;

import com.amap.api.maps.MapView;

import dji.gs.core.MapSurface;

/**
 * AMap map view that also implements MapSurface, so callers can hold either provider's view
 * through one type.
 */
public class AmapView extends MapView implements MapSurface {
    public AmapView(Context context) {
        super(context);
    }
}
