/*
 * Runs once in the background when the activity is created. When camera flag 5 is set, it calls
 * stopRecord repeatedly while the push link stays enabled. onPostExecute adds nothing beyond the
 * base class.
 */
package com.dji.remoteAlbum;

import android.os.AsyncTask;
import dji.midware.camera.CameraStateManager;
import dji.midware.camera.ControllerTcpClient;

class ConnectWaitTask extends AsyncTask<Object, Object, Object> {
    final remote_album_avtivity activity;
    /**
     * Lowered after each nonzero result, so at most three stopRecord calls are made: 3, then 2,
     * then 1, and the loop stops at 0.
     */
    int retryCount = 3;

    ConnectWaitTask(remote_album_avtivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        if (CameraStateManager.isFlagSet(5)) {
            // Retry up to retryCount times while the link is up and the camera call keeps failing
            while (ControllerTcpClient.getInstance().isPushEnabled() && this.retryCount > 0 && CameraStateManager.stopRecord() != 0) {
                this.retryCount--;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
    }
}
