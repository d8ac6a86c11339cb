/*
 * Posted by MainStatusTask to make mVideoSurface visible again if it is INVISIBLE; a GONE surface
 * is left as it is.
 */
package com.dji.preview;

import android.view.View;

class ShowSurfaceRunnable implements Runnable
{
	final MainStatusTask task;
	ShowSurfaceRunnable(MainStatusTask task)
	{
		this.task=task;
	}
	
	public void run()
	{
		if (this.task.activity.mVideoSurface.getVisibility() == View.INVISIBLE)
		{
			this.task.activity.mVideoSurface.setVisibility(View.VISIBLE);
		}
		
	}
}
