/*
 * Cancel-button handler for the calibration dialog: dismisses calibrationDialog and clears
 * calibrating, the same end state the back-key listener produces.
 */
package com.dji.SettingUtil;

import android.view.View;

class CancelCalibrationClickListener implements View.OnClickListener
{
  final CompassCalibrationActivity activity;

  CancelCalibrationClickListener(CompassCalibrationActivity paramCompassCalibrationActivity)
  {
    this.activity = paramCompassCalibrationActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.calibrationDialog.dismiss();
    this.activity.calibrating = false;
  }
}
