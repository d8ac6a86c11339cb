/*
 * Reopens the camera animation view, returns the activity to its normal state and clears the
 * take-photo wait-animation flag.
 */
package com.dji.preview;

class CameraAnimResetRunnable implements Runnable{
	final VideoViewActivity activity;
	CameraAnimResetRunnable(VideoViewActivity activity){
		this.activity = activity;
	}
    public void run()
    {
    	activity.OpenCameraAnimView();
		activity.onNormalState();
		activity.TakePhotoWaitAnimClosedFlag = false;
    }
}
