/*
 * Static helpers that forward to CommonUtil and return its results unchanged. The only logic of
 * their own is that isInChina negates outOfChina, and isExcludedLocation reuses isInChina.
 */
package com.utils;

import android.content.Context;
import android.widget.TextView;

import com.util.CommonUtil;

/** Device and position helpers; the work is CommonUtil's. */
public class DeviceUtil {

	public static void initialize() {
		CommonUtil.getCpuProcessorNumInfo();
	}

	public static long getCurrentTime() {
		return CommonUtil.GetTickCount();
	}

	public static float getDistance(double lat1, double lon1, double lat2, double lon2) {
		return CommonUtil.getDistance(lat1, lon1, lat2, lon2);
	}

	public static boolean isOutOfChina(double lat, double lon) {
		return CommonUtil.outOfChina(lat, lon);
	}

	public static boolean isInChina(double lat, double lon) {
		return !isOutOfChina(lat, lon);
	}

	/** No extender upgrade is needed inside China. */
	public static boolean isExcludedLocation(double lat, double lon) {
		// True exactly when CommonUtil.outOfChina returns false for these coordinates.
		return isInChina(lat, lon);
	}

	public static boolean isGpsSupported(Context context) {
		return CommonUtil.hasDeviceGPS(context);
	}

	public static long getAvailableSize(String path) {
		return CommonUtil.getAvailableStore(path);
	}

	public static void fitText(TextView view, int maxPx, String text) {
		// fitText, fitTextSize and adjustTextSize all make this same call with the same arguments.
		CommonUtil.textViewAutoFit(view, maxPx, text);
	}

	public static void fitTextSize(TextView view, int maxPx, String text) {
		CommonUtil.textViewAutoFit(view, maxPx, text);
	}

	public static void adjustTextSize(TextView view, int maxPx, String text) {
		CommonUtil.textViewAutoFit(view, maxPx, text);
	}
}
