package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

import mapstub.MapCore;

/**
 * Stand-in for the Baidu map SDK's map view (not served); the drawing and touch work is
 * mapstub.MapCore's. refresh() lays the overlays' items onto the map.
 */
public class MapView extends MapCore {
    private final List<Overlay> overlays = new ArrayList<>();
    private final MapController controller = new MapController(this);
    private final List<Object[]> shown = new ArrayList<>();
    private MKMapViewListener mapListener;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        listener = new Listener() {
            @Override
            public boolean onMarkerTap(Item marker) {
                for (Object[] s : shown) {
                    if (s[0] == marker && s[1] instanceof ItemizedOverlay) {
                        return ((ItemizedOverlay<?>) s[1]).onTap((Integer) s[2]);
                    }
                }
                return false;
            }

            @Override
            public void onMapTap(double lat, double lon) {
                GeoPoint at = new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6));
                for (Overlay o : new ArrayList<>(overlays)) {
                    if (o instanceof ItemizedOverlay) ((ItemizedOverlay<?>) o).onTap(at, MapView.this);
                }
            }

            @Override
            public void onCameraMoved() {
                // Every camera move reports onMapMoveFinish; this stub never calls the listener's
                // onClickMapPoi, onGetCurrentMap or onMapAnimationFinish, which Baidu's map view
                // does.
                if (mapListener != null) mapListener.onMapMoveFinish();
            }
        };
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    static Bitmap bitmap(Drawable d) {
        if (d == null) return null;
        if (d instanceof BitmapDrawable) return ((BitmapDrawable) d).getBitmap();
        int w = Math.max(1, d.getIntrinsicWidth()), h = Math.max(1, d.getIntrinsicHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(b));
        return b;
    }

    /** Lays every overlay's items onto the map again. */
    public void refresh() {
        items.clear();
        shown.clear();
        for (Overlay o : overlays) {
            for (Object[] entry : o.entries()) {
                GeoPoint p = (GeoPoint) entry[0];
                Item item = new Item(MARKER);
                item.lat = p.getLatitudeE6() / 1e6;
                item.lon = p.getLongitudeE6() / 1e6;
                item.bitmap = bitmap((Drawable) entry[1]);
                add(item);
                shown.add(new Object[] {item, o, entry[2]});
            }
        }
        invalidate();
    }

    /**
     * Ignored here, so no zoom buttons appear, unlike Baidu's view, which shows its built-in zoom
     * controls when this is on.
     */
    public void setBuiltInZoomControls(boolean on) {
    }

    public void displayZoomControls(boolean on) {
    }

    public void setDoubleClickZooming(boolean on) {
    }

    /** Degrees of longitude across the view, times a million. */
    public int getLongitudeSpan() {
        return (int) ((fromScreen(getWidth(), 0)[1] - fromScreen(0, 0)[1]) * 1e6);
    }

    public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
        mapListener = listener;
    }

    public void onResume() {
        refresh();
    }

    public void onPause() {
    }

    public void destroy() {
        overlays.clear();
        items.clear();
    }

    public void onSaveInstanceState(Bundle state) {
    }

    public void onRestoreInstanceState(Bundle state) {
    }
}
