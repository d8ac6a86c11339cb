/*
 * Runnable that calls VideoViewActivity.showGpsProtectDialog3 on whichever thread runs it.
 */
package com.dji.preview;

class ShowGpsProtectDialog3Runnable implements Runnable
{
	final VideoViewActivity activity;
	ShowGpsProtectDialog3Runnable(VideoViewActivity activity)
	{
		this.activity = activity;
	}
	
	public void run()
	{
		this.activity.showGpsProtectDialog3();
	}
}
