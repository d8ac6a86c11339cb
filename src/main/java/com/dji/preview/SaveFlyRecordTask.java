package com.dji.preview;

import java.util.TimerTask;

import com.common.AppGlobals;

import dji.midware.camera.CameraStateManager;
import dji.midware.camera.ControllerTcpClient;

class SaveFlyRecordTask extends TimerTask
{
	private int count = 1;
	final VideoViewActivity activity;
	SaveFlyRecordTask(VideoViewActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		// Reads sensor value 14 only when the link check passes, the timer flag is set and GPS is
		// enabled.
		if (ControllerTcpClient.getInstance().isPushEnabled())
		{
			if (this.activity.bCheckSaveFlyRecordTimerRunning)
			{
				if(AppGlobals.gpsEnabled)
				{
				      int j = (int)CameraStateManager.getSensorValue(14);
				}
			}
		}
	}
}
