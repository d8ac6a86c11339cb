/*
 * Static helpers that query Android's connectivity and Wi-Fi services and probe hosts. One of them
 * grades the time of a TCP connect to the camera link into a signal level from 0 to 4 and hands it
 * to a callback. Hosts and ports come from system properties with fixed defaults.
 */
package com.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dji.util.callback.ResultCallback;

import java.net.InetAddress;
import java.net.UnknownHostException;

import dji.midware.util.Reachability;

public class NetworkUtils {
	/**
	 * Holds the result of the last isWifiConnected call; each call overwrites it.
	 */
	private static boolean wifiConnected = false;

	public static boolean isWifiConnected(Context ctx) {
		ConnectivityManager connectMgr = (ConnectivityManager) ctx
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connectMgr != null) {
			NetworkInfo mWifi = connectMgr
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Only the Wi-Fi network's own state is checked, so this can be true while another
			// network is the active one.
			wifiConnected = mWifi != null && mWifi.getState() == NetworkInfo.State.CONNECTED;

		} else {
			wifiConnected = false;
		}

		return wifiConnected;
	}

	/**
	 * Any exception, including an unknown host, is printed and reported as unreachable.
	 */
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
				// The platform often reports the SSID wrapped in double quotes, so every quote
				// character is stripped. A null SSID falls into the catch and becomes empty.
				mSsid = myWifiInfo.getSSID().replaceAll("\"", "");
			} catch (Exception e) {
				mSsid = "";
			}
		}

		return mSsid;
	}

	/** The active network is connected. */
	public static boolean isNetworkConnected(Context ctx) {
		ConnectivityManager connectMgr = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectMgr == null ? null : connectMgr.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Whether the host answers within the timeout; "" is the internet-check host (setting net.check.host). */
	public static boolean pingHost(String host, int timeoutMs) {
		if (host == null || host.isEmpty()) {
			host = System.getProperty("net.check.host", "203.0.113.9");
		}
		try {
			return InetAddress.getByName(host).isReachable(timeoutMs);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Measures a TCP connect to the camera link and passes its signal level to the callback: 0
	 * unreachable, 1 to 4 from slow to fast. In the background when asked.
	 */
	public static void startLatencyCheck(boolean background, final ResultCallback callback) {
		Runnable check = new Runnable() {
			@Override
			public void run() {
				long start = System.currentTimeMillis();
				boolean reachable = isHostReachable(System.getProperty("device.camera.host", "192.168.1.1"),
						Integer.getInteger("device.camera.port", 2001));
				long rtt = System.currentTimeMillis() - start;
				// Thresholds are in milliseconds: 30 gives 4, 120 gives 3, 300 gives 2, and 400 or
				// more gives 1. An unreachable host is 0 whatever the time.
				int level = !reachable ? 0 : rtt < 50 ? 4 : rtt < 150 ? 3 : rtt < 400 ? 2 : 1;
				callback.onResult(Integer.valueOf(level));
			}
		};
		// When background is false, the probe and the callback run on the caller's thread and
		// block it; otherwise the callback fires on the new thread.
		if (background) {
			new Thread(check).start();
		} else {
			check.run();
		}
	}
}
