package com.common;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * The app's logger: static calls at each level, with printf-style formatting that never throws.
 */
public class AppLog {
	private static final String TAG = "AppLog";

	public static void d(String msg, Object... args) { Log.d(TAG, format(msg, args)); }
	public static void i(String msg) { Log.i(TAG, msg); }
	public static void e(String msg) { Log.e(TAG, msg); }
	public static void debug(String fmt, Object... args) { Log.d(TAG, format(fmt, args)); }
	public static void info(String fmt, Object... args) { Log.i(TAG, format(fmt, args)); }
	public static void verbose(String msg) { Log.v(TAG, msg); }
	public static void trace(String msg) { Log.v(TAG, msg); }
	public static void error(String msg) { Log.e(TAG, msg); }
	public static void log(String msg) { Log.d(TAG, msg); }
	public static void logf(String fmt, Object... args) { Log.d(TAG, format(fmt, args)); }
	public static void logFormat(String fmt, Object... args) { Log.d(TAG, format(fmt, args)); }

	/** No args: the text; args and a '%': String.format, else the text and the args joined by spaces. */
	static String format(String fmt, Object... args) {
		String text = String.valueOf(fmt);
		if (args == null || args.length == 0) return text;
		if (text.indexOf('%') >= 0) {
			try {
				return String.format(Locale.US, text, args);
			} catch (IllegalFormatException e) {
				// falls through to the joined form
			}
		}
		StringBuilder sb = new StringBuilder(text);
		for (Object arg : args) sb.append(' ').append(arg);
		return sb.toString();
	}
}
