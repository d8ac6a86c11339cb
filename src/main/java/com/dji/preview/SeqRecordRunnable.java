package com.dji.preview;

import com.dji.vision.R;

import dji.midware.camera.CameraStateManager;

/**
 * One step of sequence capture, run repeatedly.
 */
class SeqRecordRunnable implements Runnable{
	final VideoViewActivity activity;
	SeqRecordRunnable(VideoViewActivity activity){
		this.activity = activity;
	}
	public void run()
	{
		activity.onTakeSeqState();
		activity.mLastIsSeq = true;
		// When storage info 3 reads zero, the SD-full error shows and the capture command is sent
		// again, which stops the running sequence as a tap on the shutter does.
		if(CameraStateManager.getStorageInfo(3) == 0)
		{
			activity.showNormalErr(R.drawable.err_no_sdcard, R.string.err_sd_full);
			CameraStateManager.startCapture();
		}
		// Every 20th run reopens the camera animation view if either take-photo flag is set. The
		// counter then restarts.
		++activity.SeqRunCnt;
		if(activity.SeqRunCnt >= 20)
		{
			
			if(activity.TakePhotoWaitAnimClosedFlag || activity.TakePhotoAnimClosedFlag)
			{
				activity.OpenCameraAnimView();
				activity.TakePhotoWaitAnimClosedFlag = false;
			}

			activity.SeqRunCnt = 0;
		}
	}
}
