package com.dji.preview;

import java.util.TimerTask;

import com.common.AppGlobals;
import com.dji.uuid.FlyGpsDetailElement;
import com.util.CommonUtil;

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
		// Saves one flight-track record when the link check passes, the timer flag is set and GPS
		// is enabled.
		if (ControllerTcpClient.getInstance().isPushEnabled())
		{
			if (this.activity.bCheckSaveFlyRecordTimerRunning)
			{
				if(AppGlobals.gpsEnabled)
				{
				      int j = (int)CameraStateManager.getSensorValue(14);
				      // the aircraft's position in microdegrees and its height in metres
				      FlyGpsDetailElement element = new FlyGpsDetailElement();
				      element.createTime = CommonUtil.getUnixTimeStamp();
				      element.sysHarewareID = MainActivity.DeviceID;
				      element.Latitude = (int) (CameraStateManager.getSensorValue(10) * 1E6D);
				      element.Lontitude = (int) (CameraStateManager.getSensorValue(11) * 1E6D);
				      element.Height = (int) CameraStateManager.getSensorValue(6);
				      this.activity.mFinalDb.save(element);
				}
			}
		}
	}
}
