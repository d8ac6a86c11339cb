package com.amap.api.maps;

import android.content.Context;

/**
 * Stand-in for the AMap SDK (no map SDK is served); the work is mapstub.MapCore's.
 */
public class MapsInitializer {
    public static void initialize(Context context) throws android.os.RemoteException {
    }
}
