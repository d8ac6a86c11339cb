/*
 * Sends the same fixed call as FlyStateCommandThread12, then holds flyStateBar.moving true for
 * about 10 ms; moving is cleared even if the sleep is interrupted.
 */
package com.dji.preview;

import dji.midware.camera.CameraStateManager;

class FlyStateCommandThread2 extends Thread
{
	final FlyStateBarView flyStateBar;
	FlyStateCommandThread2(FlyStateBarView flyStateBar)
	{
		this.flyStateBar = flyStateBar;
	}
	public void run()
	{
		CameraStateManager.sendCameraSettings(true, false, false, 0, true, false, false, 0, false, false, false, 0);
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
		  return;
		}
}
