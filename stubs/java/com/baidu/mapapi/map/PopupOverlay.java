package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's pop-up (not served): one picture shown above a point; a tap on
 * it reports index 0.
 */
public class PopupOverlay extends ItemizedOverlay<OverlayItem> {
    private final PopupClickListener listener;

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
        super(null, mapView);
        this.listener = listener;
    }

    /**
     * offsetY is ignored here; Baidu's pop-up is raised that many pixels above the point.
     */
    public void showPopup(Bitmap bitmap, GeoPoint point, int offsetY) {
        removeAll();
        OverlayItem item = new OverlayItem(point, "", "");
        item.setMarker(new BitmapDrawable(mMapView.getResources(), bitmap));
        addItem(item);
        if (!mMapView.getOverlays().contains(this)) mMapView.getOverlays().add(this);
        mMapView.refresh();
    }

    public void hidePop() {
        removeAll();
        mMapView.getOverlays().remove(this);
        mMapView.refresh();
    }

    @Override
    protected boolean onTap(int index) {
        if (listener != null) listener.onClickedPopup(index);
        return true;
    }
}
