/*
 * A focusable dropdown that lets the user pick one of three map types, passes the choice to the
 * PointManager and saves it in the default shared preferences under a single key. The constructor
 * reads the saved value back only to highlight the matching icon; it does not call the manager.
 * The content view is measured once up front so that show() can offset the window by its own size.
 */
package dji.gs.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import dji.gs.R;
import dji.gs.interfaces.PointManager;

@SuppressWarnings("deprecation")
public class MapTypeWindow extends PopupWindow {
	
	private ImageView standardView, hybridView, satelliteView;
	private PointManager manager;
	private Context context;
	private SharedPreferences sharedPref;
	private SharedPreferences.Editor editor;
	private String MapTypeKey = "map_type";
	private int type = -1;
	private View view;
	
	private View anchor;

	public MapTypeWindow(Context context, PointManager manager, View anchor) {
		super();
		this.context = context;
		this.manager = manager;
		this.anchor = anchor;
		sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		editor = sharedPref.edit();
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.gs_map_type, null, false);
		setContentView(view);
		setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setAnimationStyle(R.style.dialogWindowAnim);
		// A drawable with no bitmap draws nothing but still gives the window a non-null
		// background.
		setBackgroundDrawable(new BitmapDrawable(context.getResources()));
		setFocusable(true);
		setOutsideTouchable(true);
		standardView = (ImageView) view.findViewById(R.id.gs_maptype_standard);
		hybridView = (ImageView) view.findViewById(R.id.gs_maptype_hybrid);
		satelliteView = (ImageView) view.findViewById(R.id.gs_maptype_satellite);
		
		// map types: 1 = standard, 2 = satellite, 4 = hybrid
		View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// All three icons share this listener, so the view id picks the type; commit()
				// writes synchronously, so the choice is stored before onClick returns.
				int viewId = v.getId();
				if (viewId == R.id.gs_maptype_standard) {
					MapTypeWindow.this.manager.setMapType(1);
					if (editor != null) {
						editor.putInt(MapTypeKey, 1);
						editor.commit();
					}
				} else if (viewId == R.id.gs_maptype_hybrid) {
					MapTypeWindow.this.manager.setMapType(4);
					if (editor != null) {
						editor.putInt(MapTypeKey, 4);
						editor.commit();
					}
				} else if (viewId == R.id.gs_maptype_satellite) {
					MapTypeWindow.this.manager.setMapType(2);
					if (editor != null) {
						editor.putInt(MapTypeKey, 2);
						editor.commit();
					}
				}
				// Clearing all three and then selecting the tapped view keeps exactly one icon
				// highlighted.
				standardView.setSelected(false);
				hybridView.setSelected(false);
				satelliteView.setSelected(false);
				v.setSelected(true);
			}
		};
		
		standardView.setOnClickListener(listener);
		hybridView.setOnClickListener(listener);
		satelliteView.setOnClickListener(listener);
		// -1 is the default when nothing was saved. It, and any value other than 1, 2 or 4, falls
		// through to highlighting satellite, so a first run shows satellite selected.
		if (sharedPref != null) {
			type = sharedPref.getInt(MapTypeKey, -1);
		}
		if (type == 1) {
			standardView.setSelected(true);
		} else if (type == 2) {
			satelliteView.setSelected(true);
		} else if (type == 4) {
			hybridView.setSelected(true);
		} else {
			satelliteView.setSelected(true);
		}
		
		// Measuring here fills getMeasuredWidth and getMeasuredHeight before the window is ever
		// shown, which show() relies on.
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
	}
	
	/**
	 * GONE takes the hybrid option out of the layout rather than only out of sight.
	 */
	public void hideHybrid() {
		hybridView.setVisibility(View.GONE);
	}
	
	/**
	 * showAsDropDown starts at the anchor's bottom-left, so an x offset of minus the width puts
	 * the popup's right edge on the anchor's left edge. The y offset puts the popup's bottom 10px
	 * below the anchor's bottom, e.g. a 300px-tall window has its top 290px above it.
	 */
	public void show() {
		showAsDropDown(anchor, -view.getMeasuredWidth(), 10 - view.getMeasuredHeight());
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}
