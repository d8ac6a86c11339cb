/*
 * Performs the same write as GohomeAttitudeSetTask but reaches the activity through the
 * GohomeConfirmListener that started it. The attitude is written through CameraStateManager in the
 * background, and on the UI thread a true result finishes the activity while false sends message 1
 * with the failure string.
 */
package com.dji.SettingUtil;

import android.os.AsyncTask;

import com.dji.vision.R;

import dji.midware.camera.CameraStateManager;

class GohomeConfirmTask extends AsyncTask<Void, Void, Boolean>
{
	final GohomeConfirmListener listener;
	private final float attitude;
	GohomeConfirmTask(GohomeConfirmListener listener,float attitude)
	{
		this.listener=listener;
	    this.attitude = attitude;
	}

  protected void onPreExecute()
  {
  }

  protected Boolean doInBackground(Void[] params) {
    return setAttitude(params);
  }

  protected Boolean setAttitude(Void[] params) {
    return CameraStateManager.setFloatValue(this.attitude);
  }

  protected void onPostExecute(Boolean result) {
    showResult(result);
  }

  protected void showResult(Boolean result) {
    if (result.booleanValue()) {
    	this.listener.activity.finish();
    }
    else
    	this.listener.activity.messageHandler.sendMessage(this.listener.activity.messageHandler.obtainMessage(1, this.listener.activity.getString(R.string.gohome_set_attitude_failed)));

    super.onPostExecute(result);
  }
}
