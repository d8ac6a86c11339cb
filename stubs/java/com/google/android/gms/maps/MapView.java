package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import mapstub.MapCore;

/**
 * Stand-in for the Google Maps SDK (no map SDK is served); the work is mapstub.MapCore's.
 */
public class MapView extends MapCore {
    private GoogleMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lifecycle calls are ignored here, whereas the SDK's MapView needs them forwarded to run its
     * map.
     */
    public void onCreate(Bundle state) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle state) {
    }

    public GoogleMap getMap() {
        if (map == null) map = new GoogleMap(this);
        return map;
    }
}
