/*
 * Baidu map view callbacks for the album map. A tap on a point of interest animates the map to
 * that point, the end of an animation is logged, and a delivered snapshot of the current map is
 * written out as a PNG file; a finished move is ignored.
 */
package com.dji.localAlbum;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;
import com.common.AppLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class MapViewEventListener implements MKMapViewListener {
    final activity_localalbum_view activity;

    MapViewEventListener(activity_localalbum_view outer$) {
        super();
        this.activity = outer$;
    }

    @Override
    public void onMapMoveFinish() {
    }

    /**
     * 点击地图完成后，此回调将被触发，返回被点击的地图兴趣点
     */
    @Override
    public void onClickMapPoi(MapPoi mapPoiInfo) {
        if (mapPoiInfo != null) {
            activity.mMapController.animateTo(mapPoiInfo.geoPt);
        }
    }

    /**
     * 地图动画结束时（含单击事件导致的地图移动），会触发此回调。
     */
    @Override
    public void onMapAnimationFinish() {
        AppLog.debug("baidu fgdfgg onMapAnimationFinish");
    }

    /**
     * 地图载图完成时，此回调被触发
     */
    @Override
    public void onGetCurrentMap(Bitmap bMapBitmap) {
        // Every snapshot goes to this one fixed path, so each call overwrites the previous file.
        String imageFilePath = "/mnt/sdcard/test.png";

        File file = new File(imageFilePath);
        // A failure to open or write the file is printed by the catches below, and that snapshot
        // is dropped.
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
            boolean success =false;
            // PNG is lossless, so the quality value of 70 has no effect on the output.
            success = bMapBitmap.compress(Bitmap.CompressFormat.PNG, 70, outputStream);
            // The stream is flushed only when compression reports success, and always closed.
            if (success) {
                outputStream.flush();
            }
            } finally {
                outputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
