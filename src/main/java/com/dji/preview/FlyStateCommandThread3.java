/*
 * Background thread that sends a sendCameraSettings call built from the bar's current state, with
 * gimbalAngle and lastSliderValue each cast to int.
 */
package com.dji.preview;

import dji.midware.camera.CameraStateManager;

class FlyStateCommandThread3 extends Thread
{
	final FlyStateBarView flyStateBar;
	FlyStateCommandThread3(FlyStateBarView flyStateBar)
	{
		this.flyStateBar = flyStateBar;
	}
	public void run()
	{
		  CameraStateManager.sendCameraSettings(true, true, false, (int)this.flyStateBar.gimbalAngle, true, true, false, (int)this.flyStateBar.lastSliderValue, false, false, false, 0);
	}
}
