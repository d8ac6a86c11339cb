/*
 * Puts the status icons into their disconnected look and, if no connection error is shown yet,
 * replaces the other error overlays with one. The battery, SD card, satellite and Wi-Fi icons get
 * their empty or grey images, their level fields are reset with them, and the extender power UI is
 * disabled. The overlay step also switches to the take-photo state, stops the Wi-Fi timer, leaves
 * sensor mode and disables the electric view. HideErrLayoutRunnable reverses this.
 */
package com.dji.preview;

import android.graphics.Color;

import com.dji.vision.R;

class ResetStatusIconsRunnable implements Runnable {
	final VideoViewActivity activity;
	ResetStatusIconsRunnable(VideoViewActivity activity){
		this.activity = activity;
	}
    public void run()
    {
    	activity.imgBateryView.batteryLevel = -1;
    	activity.imgBateryView.setImageResource(R.drawable.batery_0_);
    	activity.mBateryRatio.setTextColor(Color.GRAY);
    	activity.sdRemainTextView.setText(String.valueOf(0));
    	activity.mImgSdCard.iconResId = R.drawable.sdcard_status2;
    	activity.mImgSdCard.setImageResource(R.drawable.sdcard_status2);   
    	activity.imgSatelliteView.satelliteCount = 0;
    	activity.imgSatelliteView.setImageResource(R.drawable.satellite2);   
    	activity.mSatelliteNum.setTextColor(Color.GRAY);
		activity.mWifiImage.level = 0;
		activity.mWifiImage.setImageResource(R.drawable.wifi_0);   
		
		activity.mExtenderPowerView.DisableExtenderPowerUI();
		
		// mErrLayout1 is the guard: while it is non-null the whole block is skipped, so posting
		// this again adds no second overlay.
		if(activity.mErrLayout1 == null)
        {
			// Removes each listed overlay first, so none of them stays in the frame layout beside
			// the connection error.
			if(activity.mErrLayout2 !=null)
			{
				activity.mFrameLayout.removeView(activity.mErrLayout2);
				activity.mErrLayout2 = null;
			}
			if(activity.mErrOutOfCtl!=null)
			{
				activity.mFrameLayout.removeView(activity.mErrOutOfCtl);
				activity.mErrOutOfCtl = null;
			}
			if(activity.mErrUsbToPcCtl !=null)
			{
				activity.mFrameLayout.removeView(activity.mErrUsbToPcCtl);
				activity.mErrUsbToPcCtl = null;
			}
			if(activity.mErrGimbalAbnormal !=null)
			{
				activity.mFrameLayout.removeView(activity.mErrGimbalAbnormal);
				activity.mErrGimbalAbnormal = null;
			}
			
			if(activity.mErrNewBattery!=null)
			{
				activity.mFrameLayout.removeView(activity.mErrNewBattery);
				activity.mErrNewBattery = null;
			}
			
			if(activity.mErrFlyForbid!=null)
			{
				activity.mFrameLayout.removeView(activity.mErrFlyForbid);
				activity.mErrFlyForbid = null;
			}
			
			if(activity.mErrFlyForbid2!=null)
			{
				activity.mFrameLayout.removeView(activity.mErrFlyForbid2);
				activity.mErrFlyForbid2 = null;
			}
			
        	activity.mErrLayout1 = new ErrLayout(activity);
        	activity.mErrLayout1.setErrImage_text(R.drawable.error_warn,R.string.err_connection);
        	activity.mFrameLayout.addView(activity.mErrLayout1);
        	activity.onTakePhotoState();
			activity.mWifiImage.stopTimer();
			
	    	// Sensor mode is exited only when the fly bar reports a sensor touch.
	    	if(activity.mFlyBar.getIsSensorTouch())
	    		activity.mFlyBar.ExitSensorMode();
	    	
	    	activity.SetEnableEelecView(false);
        }
    }
}
