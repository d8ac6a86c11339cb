package com.dji.SettingUtil;

/** MAC address checks. */
public class MacAddressFormatter {
	/** Exactly 12 hex digits. */
	public static boolean isValidMac(String text) {
		return text != null && text.matches("[0-9A-Fa-f]{12}");
	}
}
