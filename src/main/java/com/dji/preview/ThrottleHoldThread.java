/*
 * Sends one fixed command on its own thread; it matches ThrottleUpThread's command except that the
 * third argument is false here.
 */
package com.dji.preview;

import dji.midware.camera.CameraStateManager;

class ThrottleHoldThread extends Thread {
    final FlyStateBarView barView;
    
    ThrottleHoldThread(final FlyStateBarView barView) {
        super();
        this.barView = barView;
    }
    
    @Override
    public void run() {
        CameraStateManager.sendCameraSettings(true, false, false, 60, true, false, false, 0, false, false, false, 0);
    }
}
