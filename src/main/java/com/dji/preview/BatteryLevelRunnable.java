/*
 * Shows the battery level from CameraStateManager field byte 0 on the first progress bar, clears
 * that bar's secondary progress and hides the second seek bar.
 */
package com.dji.preview;

import android.view.View;

import dji.midware.camera.CameraStateManager;

class BatteryLevelRunnable implements Runnable{
	final VideoViewActivity activity;
	BatteryLevelRunnable(VideoViewActivity activity){
		this.activity = activity;
	}
    public void run() {
        int batteryLevel = CameraStateManager.getFieldByte(0);
       
        // A reading outside 0 to 100 leaves every widget untouched.
        if (batteryLevel >= 0 && batteryLevel <= 100) {
        	activity.mElectricityProgressBar01.setProgress(batteryLevel);
        	activity.mElectricityProgressBar01.setSecondaryProgress(0);
        	activity.mElectricitySeekBar02.setVisibility(View.INVISIBLE);
        }
    }
}
