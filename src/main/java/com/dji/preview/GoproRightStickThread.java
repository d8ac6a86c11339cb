/*
 * Runs the same loop as GoproLeftStickThread, but is keyed on barView.dirty and sets the seventh
 * argument true. The release command after the loop is identical.
 */
package com.dji.preview;

import dji.midware.camera.CameraStateManager;

class GoproRightStickThread extends Thread {
    final RightStickTouchListener listener;
    
    GoproRightStickThread(final RightStickTouchListener listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public void run() {
        while (this.listener.barView.dirty) {
            CameraStateManager.sendCameraSettings(true, false, false, 0, true, false, true, 80, false, false, false, 0);
            try {
                Thread.sleep(50L);
            }
            catch (InterruptedException ex) {
                // An interrupt is only logged; the loop ends only when RightStickTouchListener
                // clears dirty.
                ex.printStackTrace();
            }
            this.listener.barView.hideCounter = 2;
        }
        CameraStateManager.sendCameraSettings(true, false, false, 0, true, false, false, 0, false, false, false, 0);
    }
}
