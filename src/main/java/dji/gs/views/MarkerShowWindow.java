/*
 * Popup showing the heading and height of the point currently focused in the PointManager, docked
 * at the right middle of the given root view. Each show re-reads the focused point first, and each
 * dismissal clears that focus through the manager.
 */
package dji.gs.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import dji.gs.GsView;
import dji.gs.R;
import dji.gs.interfaces.PointManager;
import dji.gs.models.PointInfo;
import app.geo.GeoUtils;

public class MarkerShowWindow extends PopupWindow {

	private TextView directionView;
	private TextView heightView;
	private TextView titleView;

	private PointInfo info;
	private PointManager manager;
	private Context context;
	private View rootView;
	private WindowManager.LayoutParams params;
	private int index;

	@SuppressWarnings("deprecation")
	public MarkerShowWindow(Context context, PointManager manager,
			View rootView) {
		this.context = context;
		this.rootView = rootView;

		View view = LayoutInflater.from(context).inflate(
				R.layout.gs_marker_show, null, false);
		setContentView(view);
		setWindowLayoutMode(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		setAnimationStyle(R.style.dialogWindowAnim);
		// PopupWindow needs a non-null background to close on outside touches and the back key, so
		// an empty drawable is set.
		setBackgroundDrawable(new BitmapDrawable(context.getResources()));
		setFocusable(true);
		setOutsideTouchable(true);

		directionView = (TextView) view
				.findViewById(R.id.gs_marker_show_direction);
		heightView = (TextView) view.findViewById(R.id.gs_marker_show_height);
		titleView = (TextView) view.findViewById(R.id.gs_marker_info_title);

		this.manager = manager;
	}

	public void show(int x, int y) {
		freshView();
		showAtLocation(rootView, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
	}

	@Override
	public void dismiss() {
		// Focus is cleared first, so any dismissal, outside touches included, leaves no point
		// selected.
		manager.unFocus();

		super.dismiss();
	}

	private void freshView() {
		// The focus id also becomes the number appended to the title.
		index = manager.getFocusId();
		info = manager.getItem(index).getInfo();
		titleView.setText(GeoUtils.getString(context,
				R.string.gs_manager_point_info) + index);
		directionView.setText(info.getDirection().toString());
		// unit 0 means feet; heights are stored in meters
		if (GsView.getUnit() == 0) {
			// Example: 10 m times 3.28 gives 32.8, which rounds to 33ft; the meter branch prints
			// the raw value unrounded.
			heightView.setText(Math.round(info.getHeight() * 3.28)
					+ "ft");
		} else {
			heightView.setText(info.getHeight() + "M");
		}
	}
}
