/*
 * When started, sends one camera-settings call off the UI thread with every boolean false and
 * every integer zero.
 */
package com.dji.preview;

import dji.midware.camera.CameraStateManager;

class FlyStateClearThread extends Thread {
	final FlyStateBarView barView;

	FlyStateClearThread(FlyStateBarView paramFlyStateBarView) {
		barView = paramFlyStateBarView;
	}

	@Override
	public void run() {
		CameraStateManager.sendCameraSettings(false, false, false, 0, false,
				false, false, 0, false, false, false, 0);
	}
}
