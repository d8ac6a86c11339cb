/*
 * Posted to the UI thread by MainStatusTask, it runs four activity checks in a fixed order:
 * control state, USB-to-PC connection, gimbal, then battery info.
 */
package com.dji.preview;

class ControlStateRunnable implements Runnable
{
	final MainStatusTask task;
	ControlStateRunnable(MainStatusTask task)
	{
		this.task=task;
	}
	
	public void run()
	{
		this.task.activity.checkControlState();//check the flycontrol status
		this.task.activity.checkUsbConnectPcState();
		this.task.activity.checkGimbalState();
		this.task.activity.checkNewBatteryInfo();//电池信息
	}
}
