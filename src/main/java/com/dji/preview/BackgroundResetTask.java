/*
 * Runs CameraStateManager.sendSetup on an AsyncTask worker thread for VideoViewActivity, which
 * keeps that call off the UI thread, and always returns null.
 */
package com.dji.preview;

import android.os.AsyncTask;

import dji.midware.camera.CameraStateManager;

class BackgroundResetTask extends AsyncTask<Object,Object,Object>
{
	final VideoViewActivity activity;
	BackgroundResetTask(VideoViewActivity activity)
	{
		this.activity = activity;
	}
	
	protected Object doInBackground(Object... params)
	{
		CameraStateManager.sendSetup();
		return null;
	}

	protected void onPostExecute(Object result)
	{
		super.onPostExecute(result);
	}
}
