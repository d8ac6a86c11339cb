/*
 * Dialog key listener for the compass calibration activity: the back key closes the dialog and
 * clears the activity's calibrating flag.
 */
package com.dji.SettingUtil;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CalibrationKeyListener implements DialogInterface.OnKeyListener
{
  final CompassCalibrationActivity activity;

  CalibrationKeyListener(CompassCalibrationActivity paramCompassCalibrationActivity)
  {
    this.activity = paramCompassCalibrationActivity;
  }

  public boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool = false;
    if (paramInt == KeyEvent.KEYCODE_BACK)
    {
      paramDialogInterface.dismiss();
      this.activity.calibrating = false;
      // Returning true consumes back so the dialog does not also run its default handling; other
      // keys return false.
      bool = true;
    }

    return bool;
  }
}
