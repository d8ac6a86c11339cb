package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

import mapstub.MapCore;

/**
 * Stand-in for the Google Maps SDK (no map SDK is served); the work is mapstub.MapCore's.
 */
public class CameraUpdate {
    private final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }

    void apply(MapCore view) {
        view.moveTo(position.target == null ? null : position.target.latitude,
                position.target == null ? null : position.target.longitude,
                keep(position.zoom), keep(position.bearing), keep(position.tilt));
    }

    /** NaN keeps the camera's value. */
    private static Float keep(float value) {
        return Float.isNaN(value) ? null : value;
    }
}
