/*
 * Takes a photo on an AsyncTask worker and reports failures on the UI thread. When mLastIsSeq is
 * set it calls CameraStateManager.startCapture. Otherwise it plays sound 1 at the music stream's
 * relative volume, calls takePhoto and maps 0 to "YES". In both paths -2 becomes "TIMEOUT" and
 * other codes become null, with the raw code kept in photoResult.
 */
package com.dji.preview;

import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;

import com.common.AppLog;
import com.dji.vision.R;

import dji.midware.camera.CameraStateManager;

class TakePhotoTask extends AsyncTask
{
	final VideoViewActivity activity;
	/**
	 * Written on the worker thread and read in onPostExecute, which distinguishes failure codes
	 * the string result merges into null.
	 */
	int photoResult = 0;
	public TakePhotoTask(VideoViewActivity videoViewActivity,Context context)
	{
		this.activity=videoViewActivity;
	}

	protected String takePhotoInBackground(String[] params)
	{
		String str;
		if (this.activity.mLastIsSeq)
		{
		  this.photoResult = CameraStateManager.startCapture();
		  if (this.photoResult == -2) {
		    str = "TIMEOUT";
		  }else{
		    str = null;
		  }
		  
		}else {
			  AudioManager audioManager = (AudioManager)this.activity.getSystemService(Context.AUDIO_SERVICE);
			  float f1 = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			  float f2 = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			  float f3 = f2 / f1;
			  this.activity.mSoundPool.play(((Integer)this.activity.mSoundMap.get(Integer.valueOf(1)))
					  .intValue(), f3, f3, 1, 0, 1.0F);
	
			  int i = CameraStateManager.takePhoto();
			  AppLog.debug("takePhoto " + i);
			  this.photoResult = i;
	
			  if (i == 0) {
				  str = "YES";
		      }else if (i == -2) {
		    	  str = "TIMEOUT";
		      }else{
		    	  str = null;
		      }
		}
		return str;
	}

	protected void showTakePhotoError(String result)
	{
		// A timeout shows the connection-timeout error; otherwise only code 225 shows the
		// execution-timeout error, and every other result, including success, shows nothing.
		if ("TIMEOUT".equalsIgnoreCase(result)) {
	      this.activity.showNormalErr(R.drawable.error_warn, R.string.err_connection_timeout);
		}else if (this.photoResult == 225) {
		  this.activity.showNormalErr(R.drawable.error_warn, R.string.err_exec_timeout);
		}  
	}
	
	protected Object doInBackground(Object[] params)
	{
	  return takePhotoInBackground((String[])(String[])params);
	}
	
	protected void onPostExecute(Object result)
	{
	  showTakePhotoError((String)result);
	}
}
