package dji.gs.map.views;

import android.content.Context;

import com.google.android.gms.maps.MapView;

import dji.gs.core.MapSurface;

/**
 * Google Maps view that also implements MapSurface, so callers can hold either provider's view
 * through one type.
 */
public class GmapView extends MapView implements MapSurface {
    public GmapView(Context context) {
        super(context);
    }
}
