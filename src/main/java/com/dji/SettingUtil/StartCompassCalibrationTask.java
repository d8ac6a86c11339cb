/*
 * Background task that calls CameraStateManager.requestStatusOk off the UI thread and only logs
 * the Boolean it returns.
 */
package com.dji.SettingUtil;

import android.os.AsyncTask;

import com.common.AppLog;
import dji.midware.camera.CameraStateManager;

class StartCompassCalibrationTask extends AsyncTask<Void, Void, Boolean>
{
  final CompassCalibrateClickListener listener;

  StartCompassCalibrationTask(CompassCalibrateClickListener paramCompassCalibrateClickListener)
  {
    this.listener = paramCompassCalibrateClickListener;
  }

  /**
   * Reached through doInBackground, so the request runs on the worker thread rather than the UI
   * thread.
   */
  protected Boolean runCalibrationCheck(Void[] paramArrayOfVoid)
  {
    return CameraStateManager.requestStatusOk();
  }

  /**
   * Reached through onPostExecute on the UI thread; the result is only logged, and the base
   * AsyncTask onPostExecute does nothing.
   */
  protected void handleResult(Boolean paramBoolean)
  {
    super.onPostExecute(paramBoolean);
    AppLog.info("set_start_compass_calibration,result=" + paramBoolean);
  }

  @Override
  protected Boolean doInBackground(Void... paramArrayOfVoid)
  {
    return runCalibrationCheck(paramArrayOfVoid);
  }

  @Override
  protected void onPostExecute(Boolean paramBoolean)
  {
    handleResult(paramBoolean);
  }

  protected void onPreExecute()
  {
  }
}
