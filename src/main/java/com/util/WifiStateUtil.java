/*
 * Reports whether the Wi-Fi network is connected, using ConnectivityManager, and reads the current
 * SSID through WifiManager only in that case. The static flag holds the most recent result and is
 * overwritten on every call.
 */
package com.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiStateUtil
{
	private static boolean isWifiConnected = false;												 

	public static boolean isWifiActive(Context icontext)
	{
		Context context = icontext.getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivity != null)
		{
			NetworkInfo networkINfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Only the CONNECTED state counts; states such as CONNECTING give false.
			if (networkINfo != null && networkINfo.getState() == NetworkInfo.State.CONNECTED)
				isWifiConnected = true;
			else
				isWifiConnected = false;
		}
		else
		{
			isWifiConnected = false;
		}
		return isWifiConnected;
	}

	public static String getWifiSSID(Context icontex)
	{
		String SSID = "";
		if (isWifiActive(icontex))
		{
			WifiManager mWifiManager = (WifiManager) icontex
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
			if (wifiInfo != null)
			{
				try 
				{
					// Removes the double quotes the platform wraps around UTF-8 names. If anything
					// throws here, the result stays the empty string.
					SSID = wifiInfo.getSSID().replaceAll("\"", ""); 
				} catch (Exception e)
				{
				}
			}
		}
		return SSID;
	}
}
