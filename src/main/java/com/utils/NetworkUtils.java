package com.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.UnknownHostException;

import dji.midware.util.Reachability;

public class NetworkUtils {
	private static boolean wifiConnected = false;

	public static boolean isWifiConnected(Context ctx) {
		ConnectivityManager connectMgr = (ConnectivityManager) ctx
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connectMgr != null) {
			NetworkInfo mWifi = connectMgr
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			wifiConnected = mWifi.getState() == NetworkInfo.State.CONNECTED;

		} else {
			wifiConnected = false;
		}

		return wifiConnected;
	}

	public static boolean isHostReachable(String hostIP, int port) {
		boolean ret = false;
		try {
			ret = Reachability.isReachable2(hostIP, port);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	static public String getWifiSsid(Context ctx) {

		String mSsid;
		if (!isWifiConnected(ctx)) {
			mSsid = "";
		} else {
			WifiManager myWifiManager = (WifiManager) ctx
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo myWifiInfo = myWifiManager.getConnectionInfo();
			if (myWifiInfo == null) {
				return "";
			}

			try {
				mSsid = myWifiInfo.getSSID().replaceAll("\"", "");
			} catch (Exception e) {
				mSsid = "";
			}
		}

		return mSsid;
	}

}
