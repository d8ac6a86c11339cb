/*
 * Periodic status poll for VideoViewActivity that does nothing unless ControllerTcpClient push is
 * enabled. Each run reads camera and sensor state on the timer thread, stores values such as
 * iSDRemainNum on the activity, and posts UI work (surface, battery text, record image, control
 * checks) to the UI thread. On every even tick it either blinks the record button while special
 * mode is on, or copies the phone's GPS into AppGlobals and restores the record image once
 * recording has stopped.
 */
package com.dji.preview;

import com.common.AppGlobals;
import com.dji.vision.R;

import java.util.TimerTask;

import dji.midware.camera.CameraStateManager;
import dji.midware.camera.ControllerTcpClient;

class MainStatusTask extends TimerTask
{
	/**
	 * The count starts at 1 and is incremented first, so the first run sees 2 and takes the
	 * even-tick branch.
	 */
	int tickCount = 1;
	int recBlinkCount = 0;
	boolean flag = false;
	final VideoViewActivity activity;
	MainStatusTask(VideoViewActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		tickCount += 1;
	
		if (ControllerTcpClient.getInstance().isPushEnabled())
		{
			if (CameraStateManager.isFlagSet(1)){
				CameraStateManager.checkPowerState(false);
			}else{
				this.activity.runOnUiThread(new ShowSurfaceRunnable(this));
			}
			
			// Stored before BatteryUiRunnable is posted, because that runnable reads iSDRemainNum
			// on the UI thread.
			this.activity.iSDRemainNum = CameraStateManager.getStorageInfo(3);
			this.activity.imgSatelliteView.statelliteProcess(this.activity.bGpsProtectHide);
			
			this.activity.runOnUiThread(new BatteryUiRunnable(this));
			
			this.activity.mImgSdCard.sdCard_process();
			
			int statusValue = ((int)CameraStateManager.getSensorValue(15));

			// The battery image and warning sound update only when sensor 15 reads 0 and sensor 16
			// is not -31.
			if ((statusValue == 0) && ((int)CameraStateManager.getSensorValue(16) != -31)){
			    int batteryState = ((int)CameraStateManager.getSensorValue(1));
			    this.activity.imgBateryView.batery_process(batteryState);
			    
			    this.activity.playBateryWarnSound(batteryState);
			}
			
			// every second tick: blink the record button while recording
			if (this.tickCount % 2 == 0)
			{
				if(CameraStateManager.isSpecialModeOn()){
					this.activity.mIsRec = true;
					
					// The image alternates between the red point and the button selector on
					// successive even ticks, so one full blink spans four ticks.
					if(this.recBlinkCount % 2 == 0){
						this.activity.recImgRes = R.drawable.video_redpoint;
					}else{
						this.activity.recImgRes=R.anim.selector_video_btn;
					}
					
					this.activity.runOnUiThread(new RecImageRunnable(this));
				}else {
					
					if (this.activity.mGpsTracker != null)
					{
						AppGlobals.phoneLatitude = this.activity.mGpsTracker.getLatitude();
						AppGlobals.phoneLongitude = this.activity.mGpsTracker.getLongitude();
						AppGlobals.phoneGpsValid = this.activity.mGpsTracker.hasLocation();
					}
					
					if (this.activity.mIsRec){
						this.activity.recImgRes=R.anim.selector_video_btn;
						  this.activity.runOnUiThread(new RecImageResetRunnable(this));
					}
					
					this.activity.mIsRec = false;
				}
				
				recBlinkCount+=1;
			}
			this.activity.checkIsTakePhoto();
			this.activity.checkIsTakeSeq();
			this.activity.checkIsNormalState();
			this.activity.checkIsRecState();
			this.activity.runOnUiThread(new ControlStateRunnable(this));
		}
	}
}
