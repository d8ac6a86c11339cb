/*
 * Timer task that calls VideoViewActivity.checkConn(0) on the timer's thread at each scheduled
 * run.
 */
package com.dji.preview;

import java.util.TimerTask;

class ConnCheckTask extends TimerTask
{
	final VideoViewActivity activity;
	ConnCheckTask(VideoViewActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		this.activity.checkConn(0);
	}
}
