/*
 * Converts between three-letter English month abbreviations and the numbers 1 to 12, and formats
 * millisecond durations as HH:MM:SS. Also renders today's or yesterday's local date as year, month
 * abbreviation and two-digit day joined by hyphens.
 */
package com.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	// 获取月份的数字
	public static int monthNumber(String month) {
		String[] mArr = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
				"Aug", "Sep", "Oct", "Nov", "Dec" };
		int monthNumber = -1;

		// The match is exact and case-sensitive: "Mar" gives 3, while "mar" or any other text
		// gives -1.
		for (int i = 0; i < mArr.length; ++i) {
			if (mArr[i].equals(month)) {
				monthNumber = i + 1;
				break;
			}
		}
		return monthNumber;
	}

	public static String monthName(int month) {
		String[] mArr = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
				"Aug", "Sep", "Oct", "Nov", "Dec" };

		// Out-of-range input such as 0 or 13 yields an empty string rather than an exception.
		return (month > 0 && month <= 12) ? mArr[month - 1] : "";
	}

	public static String formatDuration(int duration) {
		// Durations from 1 to 1000 ms are raised to one second, so a very short clip shows
		// 00:00:01 rather than 00:00:00.
		if (duration > 0 && duration <= 1000) {
			duration = 1000;
		}
		String hour = "", minute = "", second = "";
		// Input is in milliseconds: 3723000 gives hour 1, minute 2 and second 3, printed as
		// 01:02:03. Hours are not capped, so 100 hours prints three digits.
		hour = String.valueOf(duration / 1000 / 3600);
		minute = String.valueOf(duration / 1000 % 3600 / 60);
		second = String.valueOf(duration / 1000 % 3600 % 60);
		hour = padTwoDigits(hour);
		minute = padTwoDigits(minute);
		second = padTwoDigits(second);
		return hour + ":" + minute + ":" + second;
	}

	private static String padTwoDigits(String str) {
		if (str.length() == 1) {
			if (str.equals("0")) {
				return "00";
			} else {
				return "0" + str;
			}
		} 
		else {
			return str;
		}
	}

	public static String todayDateString() {
		String yearStr = new SimpleDateFormat("yyyy").format(new Date());
		String monthStr = new SimpleDateFormat("MM").format(new Date());
		String dayStr = new SimpleDateFormat("dd").format(new Date());
		return yearStr + "-" + monthName(Integer.valueOf(monthStr)) + "-"
				+ dayStr;
	}

	public static String yesterdayDateString() {
		// Yesterday is taken as exactly 24 hours before now; 86,400,000 fits in an int, so the
		// product does not overflow.
		Date d = new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
		String yearStr = new SimpleDateFormat("yyyy").format(d);
		String monthStr = new SimpleDateFormat("MM").format(d);
		String dayStr = new SimpleDateFormat("dd").format(d);
		return yearStr + "-" + monthName(Integer.valueOf(monthStr)) + "-"
				+ dayStr;
	}
}
