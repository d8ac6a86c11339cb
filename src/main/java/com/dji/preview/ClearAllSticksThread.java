/*
 * Sends one command through CameraStateManager.sendCameraSettings, with every flag false and every
 * amount zero, on its own thread so the caller does not wait for it.
 */
package com.dji.preview;

import dji.midware.camera.CameraStateManager;

class ClearAllSticksThread extends Thread {
    final FlyStateBarView barView;
    
    ClearAllSticksThread(final FlyStateBarView barView) {
        super();
        this.barView = barView;
    }
    
    @Override
    public void run() {
        CameraStateManager.sendCameraSettings(false, false, false, 0, false, false, false, 0, false, false, false, 0);
    }
}
