/*
 * Calls CameraStateManager.sendSetup on an AsyncTask worker thread, off the UI thread; no
 * arguments are read and the result is null.
 */
package com.dji.preview;

import android.os.AsyncTask;

import dji.midware.camera.CameraStateManager;

class CameraCommandTask extends AsyncTask<Object, Object, Object>{
	final VideoViewActivity activity;
	CameraCommandTask(VideoViewActivity activity){
		this.activity = activity;
	}
	@Override
	protected Object doInBackground(Object... arg0)
	{
		CameraStateManager.sendSetup();
		return null;
	}  

	protected void onPostExecute(Object result)
	{
		super.onPostExecute(result);
	} 
}
