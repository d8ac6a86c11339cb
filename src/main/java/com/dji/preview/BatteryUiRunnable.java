/*
 * Refreshes VideoViewActivity's status widgets on the UI thread after MainStatusTask has stored
 * iSDRemainNum. It shows that count, the battery percentage from
 * CameraStateManager.getFieldByte(0) and the satellite count from sensor 2. Each text colour is
 * chosen from sensor 1, sensor 16 and the GPS flags.
 */
package com.dji.preview;

import android.graphics.Color;

import com.common.AppGlobals;

import dji.midware.camera.CameraStateManager;

class BatteryUiRunnable implements Runnable
{
	final MainStatusTask task;
	BatteryUiRunnable(MainStatusTask task)
	{
		this.task=task;
	}
	
	public void run()
	{
		  // A sensor 16 value of -31 or -32 skips processRed_Frame and the percentage text update
		  // below.
		  int k = ((int)CameraStateManager.getSensorValue(16));
		  if ((k != -31) && (k != -32))
		    this.task.activity.processRed_Frame();
		  
		    this.task.activity.sdRemainTextView.setText(String.valueOf(this.task.activity.iSDRemainNum));
		  int n = CameraStateManager.getFieldByte(0);
		  int i1 = ((int)CameraStateManager.getSensorValue(1));
		  // The percentage is rewritten only when n is within 0..100; e.g. n = 40 with i1 = 3
		  // gives blue "40%", n = 40 with i1 = 1 gives red "40%", and n = 0 with i1 = 1 gives gray
		  // "0%".
		  if ((k != -31) && (k != -32) && (n >= 0) && (n <= 100)) 
		    if ((i1 == 2) || (i1 == 3))
		    {
		      this.task.activity.mBateryRatio.setText(String.valueOf(n) + "%");
		      this.task.activity.mBateryRatio.setTextColor(Color.rgb(0, 173, 254));
		    }else if (n == 0)
		    {
		      this.task.activity.mBateryRatio.setText(String.valueOf(0) + "%");
		      this.task.activity.mBateryRatio.setTextColor(Color.GRAY);
		    }else {
		    	this.task.activity.mBateryRatio.setText(String.valueOf(n) + "%");
		    	this.task.activity.mBateryRatio.setTextColor(Color.rgb(255, 0, 0));
		    }
		  // When k is -32 the text is left as it was and only the colour is reset: blue when i1 is
		  // 2 or 3, otherwise red.
		  if (k == -32) 
		    if ((i1 == 2) || (i1 == 3))
		      this.task.activity.mBateryRatio.setTextColor(Color.rgb(0, 173, 254));
		    else
		      this.task.activity.mBateryRatio.setTextColor(Color.rgb(255, 0, 0));
		  int satelliteCount = ((int)CameraStateManager.getSensorValue(2));
		  // Negative readings are clamped to 0, so the view never shows a negative count.
		  if (satelliteCount < 0) {
		    satelliteCount = 0;
		  }
		  if (satelliteCount > 0)
		  {
		    this.task.activity.mSatelliteNum.setText(String.valueOf(satelliteCount));
		    // Blue needs more than five satellites and AppGlobals.gpsEnabled, and it clears
		    // bGpsProtectHide; e.g. 6 satellites with GPS disabled falls through to the
		    // bGpsProtectHide check.
		    if ((satelliteCount > 5) && (AppGlobals.gpsEnabled))
		    {
		      this.task.activity.mSatelliteNum.setTextColor(Color.rgb(0, 173, 254));
		      this.task.activity.bGpsProtectHide = false;
		    }
		    else if (this.task.activity.bGpsProtectHide)
		    {
		      this.task.activity.mSatelliteNum.setTextColor(-256);
		    }
		    else
		    {
		      this.task.activity.mSatelliteNum.setTextColor(Color.GRAY);
		    }
		  }
		  else
		  {
		    this.task.activity.mSatelliteNum.setText(String.valueOf(satelliteCount));
		    if (this.task.activity.bGpsProtectHide)
		      this.task.activity.mSatelliteNum.setTextColor(-256);
		    else
		      this.task.activity.mSatelliteNum.setTextColor(Color.GRAY);
		  }
	}
}
