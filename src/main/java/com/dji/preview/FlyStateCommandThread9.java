/*
 * Background thread that sends a call with the first group off and the second group's first and
 * third flags set, using the bar's nextPos.
 */
package com.dji.preview;

import dji.midware.camera.CameraStateManager;

class FlyStateCommandThread9 extends Thread
{
	final FlyStateBarView flyStateBar;
	FlyStateCommandThread9(FlyStateBarView flyStateBar)
	{
		this.flyStateBar = flyStateBar;
	}
	public void run()
	{
	  CameraStateManager.sendCameraSettings(false, false, false, 0, true, false, true, this.flyStateBar.nextPos, false, false, false, 0);
	}
}
