package com.dji.preview;

import android.app.Application;

/**
 * The application: gives the screens and helpers that have no Context of their own one to use.
 */
public class MyApplication extends Application {
	private static MyApplication instance;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
