/*
 * Click handler that either starts compass calibration or passes a message to the activity's
 * handler, depending on one sensor value.
 */
package com.dji.SettingUtil;

import android.content.Intent;
import android.view.View;

import dji.midware.camera.CameraStateManager;

class CompassCalibrateClickListener implements View.OnClickListener
{
  final CompassCalibrationActivity activity;

  CompassCalibrateClickListener(CompassCalibrationActivity paramCompassCalibrationActivity)
  {
    this.activity = paramCompassCalibrationActivity;
  }

  public void onClick(View paramView)
  {
    // When sensor value 14 reads 1, no calibration task starts; message 1 with object 0 goes to
    // calibrationHandler instead.
    if (((int)CameraStateManager.getSensorValue(14) == 1))
    {
      this.activity.calibrationHandler.sendMessage(this.activity.calibrationHandler.obtainMessage(1, Integer.valueOf(0)));
    }
    else
    {
      // Otherwise the background request is fired and the guidance dialog activity opens without
      // waiting for its result; SINGLE_TOP reuses that activity if it is already on top.
      new StartCompassCalibrationTask(this).execute(new Void[0]);

      Intent localIntent = new Intent(this.activity, CompassCalibrationDialogActivity.class);
      localIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      this.activity.startActivity(localIntent);
    }
  }
}
