package com.utils;

import android.os.Environment;

/** Where crash reports wait to be mailed. */
public class ReportPaths {
	public static String reportDir = Environment.getExternalStorageDirectory().getPath() + "/CrashReports/";
}
