/*
 * Stores one boolean per key in a private preferences file. A key reads false until setGuideShown,
 * and resetGuides clears every key so each guide shows again.
 */
package com.guide;

import android.content.Context;

/** Which screens have shown their guide overlay, one flag a screen. */
public class GuideRecord {
	private static final String FILE = "guide_record";

	public static boolean isGuideShown(Context context, String key) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static void setGuideShown(Context context, String key) {
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(key, true).commit();
	}

	public static void resetGuides(Context context) {
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
