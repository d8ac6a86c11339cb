/*
 * Calls CameraStateManager.setVideoMode with false on a new thread, off the thread that started
 * it.
 */
package com.dji.preview;

import dji.midware.camera.CameraStateManager;

class CancelGoHomeThread extends Thread {
	final CancelGoHomeListener listener;
	CancelGoHomeThread(CancelGoHomeListener listener){
		this.listener = listener;
	}
    public void run() {
        CameraStateManager.setVideoMode(false);
    }
}
