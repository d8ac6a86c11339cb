/*
 * Shows a full-screen, three-page calibration guide in a ViewPager. onCreate inflates the three
 * page layouts into pageViews and adds one indicator dot per page to the indicator group, with the
 * first dot marked focused. It then gives the pager a CalibrationPagerAdapter and a
 * PageIndicatorListener, both built around this activity. The finish button sits on the third page
 * and is wired to a FinishActivityClickListener.
 */
package com.dji.SettingUtil;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.dji.vision.R;

import java.util.ArrayList;

public class CompassCalibrationDialogActivity extends Activity {
	private ViewPager guidePager;
	private ImageView indicatorImage;
	ArrayList<View> pageViews;
	ImageView[] indicators;
	private ViewGroup dialogView;
	private ViewGroup indicatorGroup;
	private Button finishButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		LayoutInflater layoutInflater = this.getLayoutInflater();
		View v1 = layoutInflater.inflate(R.layout.activity_compass_calibration_dialog1, null);
		View v2 = layoutInflater.inflate(R.layout.activity_compass_calibration_dialog2, null);
		View v3 = layoutInflater.inflate(R.layout.activity_compass_calibration_dialog3, null);
		pageViews = new ArrayList<View>();
		pageViews.add(v1);
		pageViews.add(v2);
		pageViews.add(v3);
		// The array is sized from the page list, so adding a layout to pageViews also adds a dot.
		indicators = new ImageView[pageViews.size()];
		dialogView = (ViewGroup)layoutInflater.inflate(R.layout.activity_compass_calibration_dialog, null);
		indicatorGroup = (ViewGroup) dialogView.findViewById(R.id.viewGroup);
		guidePager = (ViewPager) dialogView.findViewById(R.id.guidePages);
		for (int i = 0; i < pageViews.size(); i++) {
			indicatorImage = new ImageView(this);
			// ViewGroup.LayoutParams takes pixels, so each dot is 20 by 20 pixels whatever the
			// screen density.
			indicatorImage.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			indicatorImage.setPadding(0, 0, 0, 0);
			indicatorImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			indicators[i] = indicatorImage;
			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.tools_page_indicator_focused);
			} else {
				indicators[i].setBackgroundResource(R.drawable.tools_page_indicator);
			}
			indicatorGroup.addView(indicators[i]);
		}
		setContentView(dialogView);
		// Looked up in v3 itself, since the pages were inflated without a parent and are not
		// children of dialogView.
		finishButton = (Button) v3.findViewById(R.id.tools_dialog_finish);
		finishButton.setOnClickListener(new FinishActivityClickListener(this));
		guidePager.setAdapter(new CalibrationPagerAdapter(this));
		guidePager.setOnPageChangeListener(new PageIndicatorListener(this));
	}
}
