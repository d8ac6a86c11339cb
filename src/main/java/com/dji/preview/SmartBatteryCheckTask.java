/*
 * Timer task that runs the activity's smart-battery check and then its GPS-protect status check,
 * both on the timer's thread.
 */
package com.dji.preview;

import java.util.TimerTask;

//智能电池检测
class SmartBatteryCheckTask extends TimerTask
{
	final VideoViewActivity activity;
	SmartBatteryCheckTask(VideoViewActivity activity)
	{
		this.activity = activity;
	}
	
	public void run()
	{
	  this.activity.checkSmartBattery();
	  this.activity.checkGpsProtectStatusNew();

	}
}
