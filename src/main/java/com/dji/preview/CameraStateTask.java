/*
 * Toggles recording from the record button: onPreExecute disables btnRec, and the worker thread
 * then stops recording if CameraStateManager.isSpecialModeOn() is true, otherwise starting it with
 * PhantomStatusReporter's status. A return code of 0 maps to "START" or "STOP" and any other code
 * maps to null. onPostExecute updates the camera and setting buttons and plays a sound. btnRec is
 * re-enabled in every outcome, so it stays disabled only while a request is in flight.
 */
package com.dji.preview;

import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;

import dji.midware.camera.CameraStateManager;
import settings.PhantomStatusReporter;

class CameraStateTask extends AsyncTask
{
	final VideoViewActivity activity;
	public CameraStateTask(VideoViewActivity videoViewActivity, Context context)
	{
		this.activity = videoViewActivity;
	}

	protected String queryCameraState(String[] params)
	{
	  String str;
	  if (CameraStateManager.isSpecialModeOn())
	  {
	    if ( CameraStateManager.stopRecord() == 0) {
	      str = "STOP";
	    } else {
	      str = null;
	    }
	  }
	  else if (( CameraStateManager.startRecord(PhantomStatusReporter.getStatus()) == 0)) {
		  str = "START";
	  } else {
	      str = null;
	  }

	  return str;
	}

	protected void applyCameraState(String result)
	{
	  // Null means the camera command failed, so the buttons keep their state and no sound plays.
	  if (result != null)
	  {
	    if (result.equals("START"))
	    {
	      this.activity.SetEnableCameraBtn(false);
	      
	      this.activity.SetEnable(this.activity.btnSetting, false);
	    }
	    else if (result.equals("STOP"))
	    {
	    	this.activity.SetEnableCameraBtn(true);
	      
	    	this.activity.SetEnable(this.activity.btnSetting, true);
	    }
	
	    AudioManager audioManager = (AudioManager)this.activity.getSystemService(Context.AUDIO_SERVICE);
	    float f2 = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    float f1 = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	    // Sound 2 plays at the music stream's current volume as a fraction of its maximum; e.g. 5
	    // of 15 gives 0.333 on both channels.
	    float f3 = f1 / f2;
	    this.activity.mSoundPool.play(((Integer)this.activity.mSoundMap.get(Integer.valueOf(2)))
	      .intValue(), f3, f3, 1, 0, 1.0F);
	  }
	  this.activity.btnRec.setEnabled(true);
	}

	  protected Object doInBackground(Object[] params)
	  {
	    return queryCameraState((String[])(String[])params);
	  }
	
	  protected void onPostExecute(Object result)
	  {
	    applyCameraState((String)result);
	  }
	
	  protected void onPreExecute()
	  {
		  this.activity.btnRec.setEnabled(false);
		super.onPreExecute();
	  }
}
