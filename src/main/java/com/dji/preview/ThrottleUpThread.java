/*
 * Sends one fixed command on its own thread, identical to ThrottleHoldThread's apart from the
 * third argument, which is true here.
 */
package com.dji.preview;

import dji.midware.camera.CameraStateManager;

class ThrottleUpThread extends Thread {
    final FlyStateBarView barView;
    
    ThrottleUpThread(final FlyStateBarView barView) {
        super();
        this.barView = barView;
    }
    
    @Override
    public void run() {
        CameraStateManager.sendCameraSettings(true, false, true, 60, true, false, false, 0, false, false, false, 0);
    }
}
