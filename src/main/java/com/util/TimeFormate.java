/*
 * Static helpers that turn milliseconds into zero-padded "HH:MM:SS" text and the current or
 * previous day into "yyyy-Mon-dd" text with English month abbreviations, plus conversion between
 * month numbers and those abbreviations.
 */
package com.util;

import java.text.SimpleDateFormat;
import java.util.Date;

//对时间进行格式化
//将毫秒换算成*：*：*的形式输出
public class TimeFormate
{
	private int milliseconds;

	public TimeFormate(int milliseconds)
	{
		this.milliseconds = milliseconds;
	}

	public static String formatetime(int milliseconds)
	{
		// Any value from 1 to 1000 becomes 1000, so a very short non-zero clip shows "00:00:01".
		// Zero still shows "00:00:00", and longer values are truncated, e.g. 1500 gives
		// "00:00:01".
		if(milliseconds > 0 && milliseconds <= 1000)
			milliseconds = 1000;
        // Example: 3,725,000 ms gives 1 hour, then 125,000 ms left gives 2 minutes, then 5,000 ms
        // gives 5 seconds, so the result is "01:02:05". Hours above 99 keep all their digits.
        String hour = String.valueOf(milliseconds / (60 * 60 * 1000));// 小时
        String minute = String.valueOf(milliseconds % (60 * 60 * 1000) / (60 * 1000));// 分钟
        String second = String.valueOf(milliseconds % (60 * 60 * 1000) % (60 * 1000) / 1000);// 秒
        hour = deal(hour);
        minute = deal(minute);
        second = deal(second);
        return hour + ":" + minute + ":" + second;
	}
	private static String deal(String time)
	{
		// Only single characters are padded, so "7" becomes "07" and "12" stays as it is.
		if (time.length() == 1)
		{
			if (time.equals("0"))
				time = "00";
			else
				time = "0" + time;
		}
		return time;
	}
	
	static public String getTodayTime()
	{
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy");
		String y = sDateFormat.format(new java.util.Date());

		sDateFormat = new SimpleDateFormat("MM");
		String m = sDateFormat.format(new java.util.Date());

		sDateFormat = new SimpleDateFormat("dd");
		String d = sDateFormat.format(new java.util.Date());

		// The month digits pass through getMoth, so "03" becomes "Mar" while the year and day stay
		// numeric.
		String time = y + "-" + getMoth(Integer.valueOf(m)) + "-" + d;
		return time;
	}
	
	public static String getYestodayTime()
	{
		// Subtracts 86,400,000 ms (24 hours) from the current time before formatting.
		java.util.Date date = new java.util.Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy");
		String y = sDateFormat.format(date);

		sDateFormat = new SimpleDateFormat("MM");
		String m = sDateFormat.format(date);

		sDateFormat = new SimpleDateFormat("dd");
		String d = sDateFormat.format(date);

		String time = y + "-" + getMoth(Integer.valueOf(m)) + "-" + d;
		return time;
	}
	static public String getMoth(int num)
	{
		String moth[] =
		{ "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
		// Valid range is 1 to 12, mapped to index num-1; anything else returns an empty string.
		if (num > 0 && num <= 12)
			return moth[num - 1];
		return "";
	}
	
	static public int getMothNum(String moth)
	{
		String moths[] =
		{ "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
		
		for(int i = 0; i < moths.length; i++)
		{
			// Case-sensitive exact match; "mar" or "March" gives -1.
			if(moths[i].equals(moth))
				return i + 1;
		}
		return -1;
	}
}
