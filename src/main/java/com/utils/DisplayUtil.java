/*
 * Converts dp to pixels using the screen density; dipToPx and dpToPx forward to dip2px.
 */
package com.utils;

import android.content.Context;

/** dp to pixels for the screen the context shows on. */
public class DisplayUtil {
	private static int displaySize;

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 rounds to nearest: 10.4 dp at density 1.5 gives 15.6 + 0.5 = 16.1, which
		// becomes 16.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dipToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static void setDisplaySize(Context context, int size) {
		displaySize = size;
	}
}
