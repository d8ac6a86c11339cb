/*
 * Background thread that sends a sendCameraSettings call with the bar's gimbalAngle cast to int
 * and its nextPos as the second group's value.
 */
package com.dji.preview;

import dji.midware.camera.CameraStateManager;

class FlyStateCommandThread4 extends Thread
{
	final FlyStateBarView flyStateBar;
	FlyStateCommandThread4(FlyStateBarView flyStateBar)
	{
		this.flyStateBar = flyStateBar;
	}
	public void run()
	{
		  CameraStateManager.sendCameraSettings(true, true, false, (int)this.flyStateBar.gimbalAngle, true, true, false, this.flyStateBar.nextPos, false, false, false, 0);
	}
}
