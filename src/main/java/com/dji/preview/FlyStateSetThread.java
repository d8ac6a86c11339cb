/*
 * Sends the same camera-settings call as FlyStateClearThread off the UI thread, but with the first
 * and fifth booleans true.
 */
package com.dji.preview;

import dji.midware.camera.CameraStateManager;

class FlyStateSetThread extends Thread {
	final FlyStateBarView barView;

	FlyStateSetThread(FlyStateBarView paramFlyStateBarView) {
		barView = paramFlyStateBarView;
	}

	@Override
	public void run() {
		CameraStateManager.sendCameraSettings(true, false, false, 0, true,
				false, false, 0, false, false, false, 0);
	}
}
