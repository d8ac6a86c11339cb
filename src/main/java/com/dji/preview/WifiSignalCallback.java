/*
 * Parses a latency-check result's text as an int into wifiView.level, then calls postInvalidate so
 * the view redraws.
 */
package com.dji.preview;

import com.dji.util.callback.ResultCallback;

class WifiSignalCallback implements ResultCallback
{
	final WifiSignalTask task;
	WifiSignalCallback(WifiSignalTask task)
	{
		this.task = task;
	}
	
	public void onResult(Object result)
	{
		task.wifiView.level = Integer.parseInt(result.toString());
		task.wifiView.postInvalidate();
	}
}
