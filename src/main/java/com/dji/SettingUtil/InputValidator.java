/*
 * Checks whole strings with regular expressions and attaches input filters or a text watcher to
 * EditText fields. Each filter is appended after the filters the field already has, so earlier
 * ones such as a length limit keep applying. initialize keeps the application context in a static
 * field.
 */
package com.dji.SettingUtil;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import com.util.CommonUtil;

import java.util.regex.Pattern;

/** Checks and input filters for the account, MAC and SSID fields. */
public class InputValidator {
	private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
	private static Context appContext;

	public static void initialize(Context context) {
		appContext = context.getApplicationContext();
	}

	public static boolean isNetworkAvailable(Context context) {
		return CommonUtil.isConnectingToInternet(context);
	}

	public static boolean isValidEmail(String text) {
		return text != null && EMAIL.matcher(text).matches();
	}

	/** 6 to 20 printable ASCII characters, no spaces. */
	public static boolean isValidPassword(String text) {
		return text != null && text.matches("[!-~]{6,20}");
	}

	/** 1 to 32 printable ASCII characters. */
	public static boolean isValidSsid(String text) {
		return text != null && text.matches("[ -~]{1,32}");
	}

	/** Hex digits only. */
	public static boolean isValidInput(String text) {
		// An empty string passes, since '*' allows zero digits.
		return text.matches("[0-9A-Fa-f]*");
	}

	/** Contains white space. */
	public static boolean violatesFirstRule(String text) {
		// (?s) lets '.' match line breaks, so a space after a newline is still found.
		return text.matches("(?s).*\\s.*");
	}

	/** Contains a character outside ASCII. */
	public static boolean violatesSecondRule(String text) {
		return !text.matches("\\p{ASCII}*");
	}

	public static void applyFilters(EditText edit, boolean blockFirstRule, boolean blockSecondRule) {
		addFilter(edit, new ConditionalInputFilter(blockFirstRule, blockSecondRule));
	}

	public static void limitLength(EditText edit, int maxLines) {
		edit.addTextChangedListener(new LineLimitTextWatcher(edit, maxLines));
	}

	public static void setHexFilter(EditText edit, int unused) {
		addFilter(edit, new ValidCharInputFilter());
	}

	public static void setMaxLength(EditText edit, int length) {
		addFilter(edit, new InputFilter.LengthFilter(length));
	}

	public static void applyMacInputFilter(EditText edit, int length) {
		setHexFilter(edit, length);
		setMaxLength(edit, length);
	}

	/**
	 * Copies the current filters into an array one longer and puts the new filter last, so
	 * applyMacInputFilter ends with the hex filter before the length filter.
	 */
	private static void addFilter(EditText edit, InputFilter filter) {
		InputFilter[] old = edit.getFilters();
		InputFilter[] filters = new InputFilter[old.length + 1];
		System.arraycopy(old, 0, filters, 0, old.length);
		filters[old.length] = filter;
		edit.setFilters(filters);
	}
}
