/*
 * Timer task that drives the SD format progress: each run posts FormatProgressRunnable2, and once
 * iii is at least 9 it cancels and clears mFormatTimer, resets iii to 0 and clears bIsFormating.
 */
package com.dji.preview;

import java.util.TimerTask;

import dji.midware.camera.CameraStateManager;

class FormatProgressTask extends TimerTask
{
	final VideoViewActivity activity;
	FormatProgressTask(VideoViewActivity activity)
	{
		this.activity = activity;
	}
	
	public void run()
	{
		int formatStatus = ((int)CameraStateManager.getSensorValue(18));
		
		this.activity.runOnUiThread(new FormatProgressRunnable2(this));
		
		if (this.activity.iii < 9)
			return;
		this.activity.mFormatTimer.cancel();
		this.activity.mFormatTimer = null;
		this.activity.iii = 0;
		this.activity.bIsFormating = false;
	}
}
