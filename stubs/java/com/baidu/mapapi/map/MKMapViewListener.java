package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * Stand-in for the Baidu map SDK's map listener (not served).
 */
public interface MKMapViewListener {
    void onClickMapPoi(MapPoi poi);

    void onGetCurrentMap(Bitmap bitmap);

    void onMapAnimationFinish();

    void onMapMoveFinish();
}
