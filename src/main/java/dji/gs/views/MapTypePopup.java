/*
 * Builds a focusable popup of three map-type buttons. It restores which button looks selected from
 * the default shared preferences and measures its content so it can be placed beside its anchor.
 * Its fields are package-private because MapTypeClickListener reads the map listener, editor,
 * preference key and buttons to apply and save a choice.
 */
package dji.gs.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import dji.gs.LayoutIds;
import dji.gs.StyleIds;
import dji.gs.ViewIds;
import dji.gs.map.MarkerManager;

public class MapTypePopup extends PopupWindow {

    private View anchorView;   //父view，popupwindow的parent
    private View contentView;  //popupWindow弹窗的具体内容
    private Context context;
    MarkerManager mapListener;
    /* 保存地图类型的键 */
    String prefKey = "map_type";
    private int selectedType = -1;
    /* 标准地图按钮*/
    ImageView standardButton;
    ImageView hybridButton;
    ImageView satelliteButton;
    SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    public MapTypePopup(Context context, MarkerManager listener, View anchorView) {
        this.context = context;
        this.mapListener = listener;
        this.anchorView = anchorView;

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // editor is created once and kept for the popup's lifetime; the click listener writes
        // through it and commits each change.
        editor = prefs.edit();

        contentView = LayoutInflater.from(context).inflate(LayoutIds.gs_map_type,
                null, false);
        setContentView(contentView);
        setWindowLayoutMode(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setAnimationStyle(StyleIds.dialogWindowAnim);
        // A non-null background, together with focusable and outside-touchable, lets a touch
        // outside the window dismiss it.
        setBackgroundDrawable(new BitmapDrawable(context.getResources()));
        setFocusable(true);
        setOutsideTouchable(true);

        standardButton = (ImageView)contentView.findViewById(ViewIds.gs_maptype_standard);
        hybridButton = (ImageView)contentView.findViewById(ViewIds.gs_maptype_hybrid);
        satelliteButton = (ImageView)contentView.findViewById(ViewIds.gs_maptype_satellite);

        MapTypeClickListener listener1 = new MapTypeClickListener(this);
        standardButton.setOnClickListener(listener1);
        hybridButton.setOnClickListener(listener1);
        satelliteButton.setOnClickListener(listener1);

        // Restoring only sets the buttons' selected state; the map type itself is not applied
        // here. A missing value (-1), or any code other than 1, 2 or 4, falls back to showing
        // satellite as selected.
        if (prefs != null){
            selectedType = prefs.getInt(prefKey, -1);
        }
        if (selectedType == 1){
            standardButton.setSelected(true);
        } else if (selectedType == 2){
            satelliteButton.setSelected(true);
        } else if (selectedType == 4){
            hybridButton.setSelected(true);
        } else {
            satelliteButton.setSelected(true);
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Measuring up front fills getMeasuredWidth and getMeasuredHeight before the window is
        // first shown, and showAboveAnchor needs both for its offsets.
        contentView.measure(dm.widthPixels, dm.heightPixels);
    }

    /**
     * showAsDropDown places the window below the anchor's left edge. Shifting x by minus the
     * content width and y by 10 minus its height moves the window to the anchor's left and upward.
     * For example, a 200x150 content gives offsets of -200 and -140.
     */
    public void showAboveAnchor() {
        showAsDropDown(anchorView, -contentView.getMeasuredWidth(),
                (10 - contentView.getMeasuredHeight()));
    }
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
