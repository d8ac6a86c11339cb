/*
 * Runnable that calls VideoViewActivity.showGpsProtectDialog on whichever thread runs it.
 */
package com.dji.preview;

class ShowGpsProtectDialogRunnable implements Runnable
{
	final VideoViewActivity activity;
	ShowGpsProtectDialogRunnable(VideoViewActivity activity)
	{
		this.activity = activity;
	}
	
	public void run()
	{
		this.activity.showGpsProtectDialog();
	}
}
