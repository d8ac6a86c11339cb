/*
 * The stored attitude is written through CameraStateManager on a background thread, and the result
 * is handled on the UI thread. A true result finishes the activity. A false result sends message
 * 1, carrying the failure string, to the activity's messageHandler.
 */
package com.dji.SettingUtil;

import android.os.AsyncTask;

import com.dji.vision.R;

import dji.midware.camera.CameraStateManager;

class GohomeAttitudeSetTask extends AsyncTask<Void, Void, Boolean>
{
	final GohomeAttitudeActivity activity;
  /**
   * This value is fixed at construction, so the task writes the value it was created with and
   * never reads the input again.
   */
  private final float attitude;

  GohomeAttitudeSetTask(GohomeAttitudeActivity activity, float attitude)
  {
    this.activity=activity;
    this.attitude = attitude;
  }

  protected void onPreExecute() {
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
    	this.activity.finish();
    } else {
    	this.activity.messageHandler.sendMessage(this.activity.messageHandler.obtainMessage(1, this.activity.getString(R.string.gohome_set_attitude_failed)));
    }

    super.onPostExecute(result);
  }
}
