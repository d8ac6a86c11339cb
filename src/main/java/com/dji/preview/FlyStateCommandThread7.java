/*
 * Sends a call with every flag off and every value 0, then holds flyStateBar.moving true for about
 * 10 ms; moving is cleared even if the sleep is interrupted.
 */
package com.dji.preview;

import dji.midware.camera.CameraStateManager;

class FlyStateCommandThread7 extends Thread
{
	final FlyStateBarView flyStateBar;
	FlyStateCommandThread7(FlyStateBarView flyStateBar)
	{
		this.flyStateBar = flyStateBar;
	}
	public void run()
	{
		CameraStateManager.sendCameraSettings(false, false, false, 0, false, false, false, 0, false, false, false, 0);
		try
		{
		    this.flyStateBar.moving = true;
		    Thread.sleep(10L);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		  this.flyStateBar.moving = false;
	}
}
