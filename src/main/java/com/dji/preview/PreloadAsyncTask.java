/*
 * Sends the camera setup command on a background thread rather than the UI thread. It returns no
 * result, and its post-execute step only calls the base implementation.
 */
package com.dji.preview;

import android.os.AsyncTask;

import dji.midware.camera.CameraStateManager;

class PreloadAsyncTask extends AsyncTask<Object, Object, Object> {
    final VideoViewActivity activity;

    PreloadAsyncTask(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        CameraStateManager.sendSetup();
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
    }
}
