/*
 * Timer task that calls VideoViewActivity.checkHomePointFollow on the timer's thread at each run.
 */
package com.dji.preview;

import java.util.TimerTask;

class HomePointFollowTask extends TimerTask
{
	final VideoViewActivity activity;
	HomePointFollowTask(VideoViewActivity activity)
	{
		this.activity = activity;
	}
	
	public void run()
	{
	  this.activity.checkHomePointFollow();
	}
}
