/*
 * Click handler that closes the compass calibration dialog activity by calling its finish method.
 */
package com.dji.SettingUtil;

import android.view.View;

class FinishActivityClickListener
  implements View.OnClickListener
{
  final CompassCalibrationDialogActivity activity;

  FinishActivityClickListener(CompassCalibrationDialogActivity paramCompassCalibrationDialogActivity)
  {
    this.activity = paramCompassCalibrationDialogActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
