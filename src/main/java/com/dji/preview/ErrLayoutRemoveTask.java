/*
 * Removes the activity's error overlay after a delay: the worker thread sleeps 1.5 seconds, then
 * onPostExecute on the UI thread detaches mErrLayout from mFrameLayout and clears the field.
 */
package com.dji.preview;

import android.content.Context;
import android.os.AsyncTask;

class ErrLayoutRemoveTask extends AsyncTask
{
	final VideoViewActivity activity;
	public ErrLayoutRemoveTask(VideoViewActivity videoViewActivity,Context context)
	{
	  this.activity = videoViewActivity;
	}

	protected String runDelayedLoad(String[] params)
	{
		try
		{
		  Thread.sleep(1500L);
		}
		catch (InterruptedException e)
		{
		  e.printStackTrace();
		}
	
		return null;
	}
	
	protected void removeErrLayout(String result)
	{
		// The null check makes a repeated run, or one after the layout is already gone, do
		// nothing.
		if (this.activity.mErrLayout != null)
		{
			this.activity.mFrameLayout.removeView(this.activity.mErrLayout);
			this.activity.mErrLayout = null;
		}
	}
	
	protected Object doInBackground(Object[] params)
	{
		return runDelayedLoad((String[])(String[])params);
	}
	
	protected void onPostExecute(Object result)
	{
		removeErrLayout((String)result);
	}
}
