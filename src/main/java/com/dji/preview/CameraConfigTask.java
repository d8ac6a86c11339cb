/*
 * Calls CameraStateManager.setLedState with 0 on an AsyncTask worker thread, off the UI thread;
 * arguments are ignored and the result is null.
 */
package com.dji.preview;

import android.os.AsyncTask;

import dji.midware.camera.CameraStateManager;

class CameraConfigTask extends AsyncTask<Object, Object, Object> {
	final VideoViewActivity activity;
	CameraConfigTask(VideoViewActivity activity){
		this.activity = activity;
	}
    protected Object doInBackground(Object... arg0) {
        CameraStateManager.setLedState(0);
        return null;
    }

    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
    }
}
