package com.google.android.gms.maps;

import android.content.Context;

/**
 * Stand-in for the Google Maps SDK (no map SDK is served); the work is mapstub.MapCore's.
 */
public class MapsInitializer {
    public static void initialize(Context context) {
    }
}
