/*
 * Background thread that sends a call with the first group off and the second group's first and
 * third flags set, using lastSliderValue cast to int.
 */
package com.dji.preview;

import dji.midware.camera.CameraStateManager;

class FlyStateCommandThread8 extends Thread
{
	final FlyStateBarView flyStateBar;
	FlyStateCommandThread8(FlyStateBarView flyStateBar)
	{
		this.flyStateBar = flyStateBar;
	}
	public void run()
	{
		  CameraStateManager.sendCameraSettings(false, false, false, 0, true, false, true, (int)this.flyStateBar.lastSliderValue, false, false, false, 0);
	}
}
