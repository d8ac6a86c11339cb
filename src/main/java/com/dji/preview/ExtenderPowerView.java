package com.dji.preview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dji.vision.R;

import java.util.Timer;

import dji.midware.transport.relay.LevelMonitor;

/**
 * Battery level of the range extender, shown while the phone is on the extender's network.
 * ExtenderBatteryTimerTask steadies the level once a second.
 */
public class ExtenderPowerView extends RelativeLayout {
	final int defaultLevel = -1;
	int shownLevel = defaultLevel;
	int riseCount;
	int dropCount;
	String lastSsid;
	boolean busy;
	final Activity activity;
	private Timer timer;

	public ExtenderPowerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (Activity) context;
	}

	/** The extender joins the aircraft's network, so it is recognised by the same SSID rule. */
	boolean isExtenderSsid(String ssid) {
		return ssid != null && ssid.toLowerCase().startsWith("phantom");
	}

	/** 0..10, or defaultLevel when unknown. */
	int getRangeExtenderElectricLevel() {
		int level = LevelMonitor.getLevel();
		return level < 0 || level > 10 ? defaultLevel : level;
	}

	private ImageView icon() {
		return (ImageView) findViewById(R.id.ExtenderPowerImageView);
	}

	/** UI thread: the shown level, hidden when unknown. */
	void refresh() {
		ImageView icon = icon();
		if (shownLevel == defaultLevel) {
			setVisibility(INVISIBLE);
			return;
		}
		setVisibility(VISIBLE);
		icon.setImageResource(shownLevel <= 20 ? R.drawable.repeater_power_red : R.drawable.repeater_power_normal);
		icon.setImageLevel(shownLevel);
		icon.setAlpha(1f);
	}

	public void onResume() {
		onPause();
		timer = new Timer();
		timer.schedule(new ExtenderBatteryTimerTask(this), 0, 1000);
	}

	public void onPause() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/** Link lost: greyed and empty. */
	public void DisableExtenderPowerUI() {
		shownLevel = defaultLevel;
		icon().setAlpha(0.3f);
	}
}
