package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the AMap SDK (no map SDK is served); the work is mapstub.MapCore's.
 */
public class BitmapDescriptor {
    public final int resId;
    public final Bitmap bitmap;

    BitmapDescriptor(int resId, Bitmap bitmap) {
        this.resId = resId;
        this.bitmap = bitmap;
    }
}
