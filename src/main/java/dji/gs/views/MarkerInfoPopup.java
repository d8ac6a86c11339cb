/*
 * Popup that shows the MarkerManager's current marker: its index, its direction, and its size as a
 * height in feet or metres depending on the unit setting. Each call to show re-reads the current
 * index and marker. Every dismissal calls the manager's clear before the window closes.
 */
package dji.gs.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import dji.gs.AppState;
import dji.gs.LayoutIds;
import dji.gs.ResourceIds;
import dji.gs.StyleIds;
import dji.gs.ViewIds;
import app.geo.GeoUtils;
import dji.gs.marker.MarkerManager;
import app.model.DisplayOptions;

public class MarkerInfoPopup extends PopupWindow {

  private Context context;

  private View anchorView;

  private MarkerManager manager;

  private TextView titleText;

  private TextView directionText;

  private TextView heightText;

  private int pointIndex;

  private DisplayOptions pointInfo;

  public MarkerInfoPopup(Context context, MarkerManager manager, View anchorView) {
    this.context = context;
    this.anchorView = anchorView;
    View content = LayoutInflater.from(context).inflate(LayoutIds.gs_marker_show, null, false);
    this.setContentView(content);
    this.setWindowLayoutMode(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    this.setAnimationStyle(StyleIds.dialogWindowAnim);
    // background must be set
    this.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
    // Being focusable and outside-touchable with a background lets a touch outside the popup or
    // the back key dismiss it.
    this.setFocusable(true);
    this.setOutsideTouchable(true);

    directionText = (TextView) content.findViewById(ViewIds.gs_marker_show_direction);
    heightText = (TextView) content.findViewById(ViewIds.gs_marker_show_height);
    titleText = (TextView) content.findViewById(ViewIds.gs_marker_info_title);

    this.manager = manager;
  }

  private void refreshContent() {
    // The index is read when the popup is shown, so getMarker must have a marker at that index.
    pointIndex = manager.getCurrentIndex();
    pointInfo = manager.getMarker(pointIndex).getDisplayOptions();

    // The title is the localized label followed directly by the index number, with nothing
    // inserted between them.
    titleText.setText(GeoUtils.getString2(context, ResourceIds.gs_manager_point_info)
        + pointIndex);

    directionText.setText(pointInfo.getDirection().toString());

    // 根据判断单位进行进行判定
    if (AppState.getUnitSystem() == 0) {
      // 自定义为 英制
      heightText.setText(Math.round(pointInfo.getSize() * 3.28) + "ft");
    } else {
      // Metric shows the size unconverted with an M suffix. The imperial branch above multiplies
      // by 3.28 and rounds, so a size of 10 shows as round(32.8) = 33ft.
      heightText.setText(pointInfo.getSize() + "M");
    }
  }

  public void show(int x, int y) {
    refreshContent();
    // The position is always vertically centred at the anchor's right edge; x and y do not change
    // it.
    showAtLocation(anchorView, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, 0);
  }

  /**
   * Outside touches also end here, so the manager is cleared on every way the popup closes.
   */
  @Override
  public void dismiss() {
    manager.clear();
    super.dismiss();
  }

}
