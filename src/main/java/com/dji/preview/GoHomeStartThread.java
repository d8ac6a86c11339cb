/*
 * Calls CameraStateManager.setVideoMode with true on a new thread, off the thread that started it.
 */
package com.dji.preview;

import dji.midware.camera.CameraStateManager;

class GoHomeStartThread extends Thread{
	final GoHomeConfirmListener listener;
	GoHomeStartThread(GoHomeConfirmListener listener){
		this.listener = listener;
	}
	public void run() {
        CameraStateManager.setVideoMode(true);
    }       
}
