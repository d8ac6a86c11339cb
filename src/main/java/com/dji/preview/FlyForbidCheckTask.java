/*
 * Timer task that, while ControllerTcpClient push is enabled and bCheckFlyForbidTimerRunning is
 * set, raises bNeedCheckFlyForbidState and posts FlyForbidCheckRunnable to the UI thread.
 */
package com.dji.preview;

import java.util.TimerTask;

import dji.midware.camera.ControllerTcpClient;

class FlyForbidCheckTask extends TimerTask
{
	private int count = 1;
	final VideoViewActivity activity;
	
	FlyForbidCheckTask(VideoViewActivity activity)
	{
		this.activity = activity;
	}
	
	public void run()
	{
		if (ControllerTcpClient.getInstance().isPushEnabled() && this.activity.bCheckFlyForbidTimerRunning)
		{
			this.count += 1;
			
			this.activity.bNeedCheckFlyForbidState = true;
			
			this.activity.runOnUiThread(new FlyForbidCheckRunnable(this));
		}
	}
}
