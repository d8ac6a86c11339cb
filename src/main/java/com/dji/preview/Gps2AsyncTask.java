/*
 * Sets the enable flag to 1 through the camera state manager on a background thread. Back on the
 * UI thread, it closes both GPS protection popups if that call reported success.
 */
package com.dji.preview;

import android.os.AsyncTask;

import dji.midware.camera.CameraStateManager;

class Gps2AsyncTask extends AsyncTask<Void, Integer, Boolean> {
    final Gps2ClickListener clickListener;

    Gps2AsyncTask(Gps2ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return checkInBackground(params);
    }

    /**
     * Runs on the background thread, and doInBackground passes its boolean result unchanged to
     * handleResult.
     */
    protected Boolean checkInBackground(Void... params) {
        return CameraStateManager.setEnableFlag(1);
    }

    @Override
    protected void onPostExecute(Boolean b) {
        handleResult(b);
    }

    // on success both GPS protection popups are closed
    protected void handleResult(Boolean b) {
        // On false nothing is closed, so any popups that are showing stay open.
        if (b) {
            if (clickListener.activity.popupWindowGps2 != null) {
                clickListener.activity.popupWindowGps2.dismiss();
                clickListener.activity.popupWindowGps2 = null;
            }
            if (clickListener.activity.popupWindowGps1 != null) {
                clickListener.activity.popupWindowGps1.dismiss();
                clickListener.activity.popupWindowGps1 = null;
            }
        }
        super.onPostExecute(b);
    }
}
