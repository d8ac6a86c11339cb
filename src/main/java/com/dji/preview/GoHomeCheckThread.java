/*
 * Runs on its own thread. Only when the camera state manager reports status 0, it requests a field
 * byte keyed by the current connection setting value.
 */
package com.dji.preview;

import dji.midware.camera.CameraStateManager;
import settings.ConnectionSettings;

class GoHomeCheckThread extends Thread {
    final VideoViewActivity activity;

    GoHomeCheckThread(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (CameraStateManager.getStatus() == 0) {
            CameraStateManager.getFieldByte(ConnectionSettings.getValue());
        }
    }
}
