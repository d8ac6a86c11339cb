/*
 * Background thread that sends the same fixed call as FlyStateCommandThread1, with value 60, but
 * with the second flag also set.
 */
package com.dji.preview;

import dji.midware.camera.CameraStateManager;

class GpsStartThread1 extends Thread
{
	final FlyStateBarView flyStateBar;
	GpsStartThread1(FlyStateBarView flyStateBar)
	{
		this.flyStateBar = flyStateBar;
	}
	
	public void run()
	{
		CameraStateManager.sendCameraSettings(true, true, false, 60, false, false, false, 0, false, false, false, 0);
	}
}
