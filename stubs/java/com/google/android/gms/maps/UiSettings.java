package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps SDK (no map SDK is served); the work is mapstub.MapCore's.
 */
public class UiSettings {
    private boolean zoomControls = true, compass = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
