/*
 * Background thread that sends the fixed call with the first flag of each of the first two groups
 * set and all values 0, without touching moving.
 */
package com.dji.preview;

import dji.midware.camera.CameraStateManager;

class FlyStateCommandThread12 extends Thread
{
	final FlyStateBarView flyStateBar;
	FlyStateCommandThread12(FlyStateBarView flyStateBar)
	{
		this.flyStateBar = flyStateBar;
	}
	public void run()
	{
		CameraStateManager.sendCameraSettings(true, false, false, 0, true, false, false, 0, false, false, false, 0);
	}
}
