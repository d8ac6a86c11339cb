/*
 * Background thread that sends one fixed sendCameraSettings call, with only the first flag set and
 * the value 60, off the UI thread.
 */
package com.dji.preview;

import dji.midware.camera.CameraStateManager;

class FlyStateCommandThread1 extends Thread
{
	final FlyStateBarView flyStateBar;
	FlyStateCommandThread1(FlyStateBarView flyStateBar)
	{
		this.flyStateBar = flyStateBar;
	}
	public void run()
	{
		CameraStateManager.sendCameraSettings(true, false, false, 60, false, false, false, 0, false, false, false, 0);
		return;
	}
}
