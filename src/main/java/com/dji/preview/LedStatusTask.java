/*
 * Timer task that calls VideoViewActivity.checkLedStatus on the timer's thread at each run.
 */
package com.dji.preview;

import java.util.TimerTask;

class LedStatusTask extends TimerTask
{
	final VideoViewActivity activity;
	LedStatusTask(VideoViewActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		this.activity.checkLedStatus();
	}
}
