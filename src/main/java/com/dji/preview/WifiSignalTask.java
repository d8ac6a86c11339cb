/*
 * Timer task that starts NetworkUtils.startLatencyCheck(true, ...) at each run and routes its
 * result to WifiSignalCallback for this view.
 */
package com.dji.preview;

import java.util.TimerTask;

import com.utils.NetworkUtils;

class WifiSignalTask extends TimerTask
{
	final WifiView wifiView;
	WifiSignalTask(WifiView wifiView)
	{
		this.wifiView = wifiView;
	}
	
	public void run()
	{
		NetworkUtils.startLatencyCheck(true, new WifiSignalCallback(this));
	}
}
