/*
 * Sends one fixed command on its own thread; the arguments match the release command that both
 * Gopro stick threads send after their loops end.
 */
package com.dji.preview;

import dji.midware.camera.CameraStateManager;

class ClearStickThread extends Thread {
    final FlyStateBarView barView;
    
    ClearStickThread(final FlyStateBarView barView) {
        super();
        this.barView = barView;
    }
    
    @Override
    public void run() {
        CameraStateManager.sendCameraSettings(true, false, false, 0, true, false, false, 0, false, false, false, 0);
    }
}
