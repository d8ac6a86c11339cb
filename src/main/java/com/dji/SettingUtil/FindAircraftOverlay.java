/*
 * Marker overlay for the map. When a marker is tapped, a layout is rendered into a bitmap and
 * shown as a popup at that marker's point, and any tap on the map hides the popup. The popup is
 * static and each constructor replaces it, so every instance uses the popup of the overlay built
 * most recently.
 */
package com.dji.SettingUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.common.AppLog;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.dji.vision.R;

import java.util.ArrayList;
import java.util.List;

class FindAircraftOverlay extends ItemizedOverlay<OverlayItem>
{
  public List<OverlayItem> items = new ArrayList();

  Context context = null;
  static PopupOverlay popup = null;
  Toast toast = null;

  public FindAircraftOverlay(Drawable defaultMarker, Context context, MapView mapview)
  {
    super(defaultMarker, mapview);

    this.context = context;

    popup = new PopupOverlay(mMapView, new PopupItemClickListener(this));
  }

  public Bitmap viewToBitmap(View view)
  {
    // A spec of (0, 0) is MeasureSpec.UNSPECIFIED, so the view takes its natural size and is then
    // laid out at the origin.
    view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));

    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    view.buildDrawingCache();
    // The cache is drawn at the measured size, so the measure and layout calls above must run
    // first.
    Bitmap bitmap = view.getDrawingCache();

    return bitmap;
  }

  protected boolean onTap(int i) {
    AppLog.log(" onTap index = " + i);

    View pView = LayoutInflater.from(this.context).inflate(R.layout.overlay_popup_findaircraft, null);

    TextView itemInfo = (TextView)pView.findViewById(R.id.test_text);

    itemInfo.setText(R.string.aircraft_position);
    Bitmap pBitmap = viewToBitmap(pView);

    popup.showPopup(pBitmap, getItem(i).getPoint(), 32);

    // The toast is created on the first tap and reused after that; later taps only change its
    // text.
    if (this.toast == null) {
      this.toast = Toast.makeText(this.context, getItem(i).getTitle(), Toast.LENGTH_SHORT);
    }
    else
      this.toast.setText(getItem(i).getTitle());
    return true;
  }

  public boolean onTap(GeoPoint pt, MapView mMapView)
  {
    // Any map tap closes an open popup, and the method returns false whatever the superclass
    // returned.
    if (popup != null) {
      popup.hidePop();
    }
    super.onTap(pt, mMapView);
    return false;
  }
}
