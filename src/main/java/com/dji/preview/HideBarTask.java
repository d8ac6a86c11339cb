/*
 * Timer task that only posts HideBarRunnable to the activity's UI thread, so all bar changes
 * happen there.
 */
package com.dji.preview;

import java.util.TimerTask;

class HideBarTask extends TimerTask
{
	final VideoViewActivity task;
	HideBarTask(VideoViewActivity activity)
	{
		this.task = activity;
	}

	public void run()
	{
		this.task.runOnUiThread(new HideBarRunnable(this));
	}
}
