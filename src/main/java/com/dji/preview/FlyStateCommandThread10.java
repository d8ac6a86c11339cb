/*
 * Background thread that sends one fixed sendCameraSettings call: first group all off with 0,
 * second group with its first two flags set and value 5.
 */
package com.dji.preview;

import dji.midware.camera.CameraStateManager;

class FlyStateCommandThread10 extends Thread
{
	final FlyStateBarView flyStateBar;
	FlyStateCommandThread10(FlyStateBarView flyStateBar)
	{
		this.flyStateBar = flyStateBar;
	}
	public void run()
	{
		CameraStateManager.sendCameraSettings(false, false, false, 0, true, true, false, 5, false, false, false, 0);
	}
}
