/*
 * Baidu map marker overlay for the local album. Tapping a marker builds a small popup view showing
 * how many photos and videos that marker groups, renders the view to a bitmap, and shows it at the
 * marker's point through a PopupOverlay; tapping elsewhere on the map hides the popup. Counts come
 * from the shared mDrawItems list and the point from this overlay's own item, both read at the
 * tapped index, so the two lists must stay in the same order. A single Toast is created once and
 * then reused with the tapped item's title.
 */
package com.dji.localAlbum;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.dji.preview.MyApplication;
import com.dji.vision.R;

import java.util.ArrayList;
import java.util.List;

class LocalMapOverlay extends ItemizedOverlay<OverlayItem> {
    final activity_localalbum_view activity;
    public List<OverlayItem> items;
    private Context context = null;
    PopupOverlay popup = null;
    Toast toast = null;
    /**
     * Index of the last tapped marker; it stays 0 until the first tap.
     */
    int selectedIndex;

    /**
     * @param marker 覆盖物图片
     */
    public LocalMapOverlay(activity_localalbum_view host, Drawable marker, Context context, MapView mapView) {
        super(marker, mapView);
        this.activity = host;
        this.items = new ArrayList<OverlayItem>();
        this.context = context;
        this.selectedIndex = 0;
        // The popup is bound to this overlay's map view, and its listener receives this overlay.
        popup = new PopupOverlay(mMapView, new GroupOpenListener(this));
    }

    /**
     * Measuring with UNSPECIFIED specs lets the view take its wrapped content size; the view is
     * then laid out at that size and its drawing cache is returned, a bitmap held by the view's
     * cache.
     */
    public Bitmap viewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    @Override
    protected boolean onTap(int index) {
        selectedIndex = index;
        LayoutInflater inflater = LayoutInflater.from(context);

        View buffer = inflater.inflate(R.layout.overlay_popup, null);
        ImageView buffer_image = (ImageView) buffer.findViewById(R.id.id_mapgrouptag);
        // The tag image is rotated a quarter turn before the bitmap is taken, so the rotation is
        // baked into the popup image.
        buffer_image.setRotation(90);

        TextView text = (TextView) buffer.findViewById(R.id.test_text);
        // The count is the group's photos plus videos; for example 3 photos and 1 video give 4,
        // which is formatted into "%d" followed by the plural string.
        int count = activity_localalbum_view.mDrawItems.get(index).photoCount + activity_localalbum_view.mDrawItems.get(index).videoCount;
        String buildStr = "%d";

        // Only a count above 1 takes the plural string, so both 0 and 1 use the singular.
        if (count > 1) {
            buildStr += MyApplication.getInstance().getString(R.string.items);
        } else {
            buildStr += MyApplication.getInstance().getString(R.string.item);
        }

        String s = String.format(buildStr, count);
        text.setText(s);

        Bitmap bitmap = null;
        bitmap = viewToBitmap(buffer);

        popup.showPopup(bitmap, getItem(index).getPoint(), 32);

        // The toast is created on the first tap and only retitled on later taps.
        if (toast == null) {
            toast = Toast.makeText(context, getItem(index).getTitle(), Toast.LENGTH_SHORT);
        } else {
            toast.setText(getItem(index).getTitle());
        }
        return true;
    }

    @Override
    public boolean onTap(GeoPoint pt, MapView mapView) {
        // A tap on the map hides any open popup, then the base overlay handles the tap; returning
        // false reports the tap as not consumed.
        if (popup != null) {
            popup.hidePop();
        }
        super.onTap(pt, mapView);
        return false;
    }

}
