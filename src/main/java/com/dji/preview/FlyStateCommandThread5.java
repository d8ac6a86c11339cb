/*
 * Sends a fixed call with the second group's first and third flags set and value 150, then holds
 * flyStateBar.moving true for about 200 ms; moving is cleared even if the sleep is interrupted.
 */
package com.dji.preview;

import dji.midware.camera.CameraStateManager;

class FlyStateCommandThread5 extends Thread
{
	final FlyStateBarView flyStateBar;
	FlyStateCommandThread5(FlyStateBarView flyStateBar)
	{
		this.flyStateBar = flyStateBar;
	}
	public void run()
	{
		CameraStateManager.sendCameraSettings(true, false, false, 0, true, false, true, 150, false, false, false, 0);
		  try
		  {
		    this.flyStateBar.moving = true;
		    Thread.sleep(200L);
		  }
		  catch (InterruptedException e)
		  {
			  e.printStackTrace();
		  }
		  this.flyStateBar.moving = false;
	}
}
