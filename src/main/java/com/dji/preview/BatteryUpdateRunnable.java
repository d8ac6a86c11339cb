/*
 * Refreshes the activity's battery bars and remaining-time text from CameraStateManager readings.
 * Field byte 0 drives both primary progress values, and calibration values 4 and 5 drive the
 * secondary values. It opens the go-home dialog when calibration value 7 equals 1 and
 * mHaveShownGohomeDialog is false.
 */
package com.dji.preview;

import android.view.View;

import com.dji.vision.R;

import dji.midware.camera.CameraStateManager;

class BatteryUpdateRunnable implements Runnable {
	final VideoViewActivity activity;
	BatteryUpdateRunnable(VideoViewActivity activity){
		this.activity = activity;
	}
    public void run() {
        int batteryLevel = CameraStateManager.getFieldByte(0);
        int batteryLevel2 = (int) CameraStateManager.getCalibrationValue(4);
        int batteryLevel3 = (int) CameraStateManager.getCalibrationValue(5);
        int batteryTime = -1;
        // A calibration value 1 of -1 is treated as no time and shown as "--"; any other value is
        // divided by 60 and truncated, so 150 becomes 2.
        if (CameraStateManager.getCalibrationValue(1) != -1.0d) {
            batteryTime = (int) (CameraStateManager.getCalibrationValue(1) / 60.0d);
        }
        // Caps each secondary value at the current level: with a level of 40 and calibration value
        // 4 at 70, the secondary progress shows 40.
        if (batteryLevel < batteryLevel2) {
            batteryLevel2 = batteryLevel;
        }
        if (batteryLevel < batteryLevel3) {
            batteryLevel3 = batteryLevel;
        }
        if (batteryLevel >= 0 && batteryLevel <= 100) {
        	activity.mElectricityProgressBar01.setProgress(batteryLevel);
        }
       
        
        if (batteryLevel2 >= 0 && batteryLevel2 <= 100) {
        	activity.mElectricityProgressBar01.setSecondaryProgress(batteryLevel2);
        }
        if (batteryLevel >= 0 && batteryLevel <= 100) {
        	activity.mElectricitySeekBar02.setProgress(batteryLevel);
        }
       
        
        if (batteryLevel3 >= 0 && batteryLevel3 <= 100) {
        	activity.mElectricitySeekBar02.setSecondaryProgress(batteryLevel3);
        }
        activity.mElectricitySeekBar02.setVisibility(View.VISIBLE);
        String timeString = batteryTime == -1 ? "--" + activity.getString(R.string.electriciry_time_unit) : batteryTime + activity.getString(R.string.electriciry_time_unit);
			
        activity.mElectricityTextView.setText(timeString);
        
        if ((CameraStateManager.getCalibrationValue(7) == 1.0d) && !activity.mHaveShownGohomeDialog) {
            activity.showNeedGohomeDialog();
        }
    }
}
