package dji.gs;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.dji.preview.GsFlyStateBarView;
import com.dji.preview.GuideActivity;
import com.dji.preview.GuideTip;
import com.dji.preview.VideoViewActivity;

import dji.gs.interfaces.GsFlyStateBarProcess;

/**
 * The ground-station screen: the map with home point, aircraft and waypoint route, held by GsView.
 * It stays alive behind the camera screen, which brings it back to the front.
 */
public class GsMain extends GuideActivity {
	private static GsMain instance;
	private GsView gsView;
	private boolean addedGsFlyStateBar;

	public static GsMain getInstance() {
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.gs_main);
		gsView = new GsView(this, getWindow());
		gsView.onCreate(savedInstanceState);
		setGuideResId(new GuideTip[] {new GuideTip(DrawableIds.gs_tips_1, 0, 0), new GuideTip(DrawableIds.gs_tips_3, 0, 0)}, null);
		instance = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		gsView.onResume();
	}

	@Override
	protected void onPause() {
		gsView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		gsView.onDestroy();
		if (instance == this) instance = null;
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		gsView.onLowMemory();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		gsView.onSaveInstanceState(outState);
	}

	/** Back shows the camera screen again; this screen stays behind it. */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, VideoViewActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

	public boolean isAddedGsFlyStateBar() {
		return addedGsFlyStateBar;
	}

	public void addGsFlyStateBar(GsFlyStateBarView bar) {
		// below the ground station's own state bar, so each bar has its own room
		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(android.widget.RelativeLayout.BELOW, R.id.gs_statebar);
		((ViewGroup) findViewById(R.id.my_content_view)).addView(bar, params);
		addedGsFlyStateBar = true;
	}

	public void addListener(GsFlyStateBarProcess listener) {
		gsView.addListener(listener);
	}
}
