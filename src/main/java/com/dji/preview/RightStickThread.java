/*
 * While barView.dirty holds, sends the same command every 50 ms and keeps hideCounter at 2. Once
 * dirty clears, it sends one command with every flag false and every amount zero.
 */
package com.dji.preview;

import dji.midware.camera.CameraStateManager;

class RightStickThread extends Thread {
    final RightStickTouchListener listener;
    
    RightStickThread(final RightStickTouchListener listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public void run() {
        while (this.listener.barView.dirty) {
            // Differs from LeftStickThread's loop command only in the sixth argument, which is
            // true here.
            CameraStateManager.sendCameraSettings(false, false, false, 0, true, true, false, 8, false, false, false, 0);
            try {
                Thread.sleep(50L);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            this.listener.barView.hideCounter = 2;
        }
        CameraStateManager.sendCameraSettings(false, false, false, 0, false, false, false, 0, false, false, false, 0);
    }
}
