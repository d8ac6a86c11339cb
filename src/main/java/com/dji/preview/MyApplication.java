package com.dji.preview;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.BMapManager;
import com.dji.vision.R;

import settings.SettingsInitializer;

/**
 * The application: gives the screens and helpers that have no Context of their own one to use,
 * and holds the Baidu map engine that the map screens share.
 */
public class MyApplication extends Application {
	private static MyApplication instance;
	public BMapManager mapManager;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		SettingsInitializer.init(this);
	}

	public void initMapManager(Context context) {
		if (mapManager == null) {
			mapManager = new BMapManager(context);
			mapManager.init(context.getString(R.string.baidu_map_key));
		}
	}
}
