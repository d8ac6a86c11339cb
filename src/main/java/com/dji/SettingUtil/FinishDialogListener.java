/*
 * Dialog button handler that dismisses the dialog, clears the shared dialogShown flag and finishes
 * the activity at once, with no delayed message.
 */
package com.dji.SettingUtil;

import android.content.DialogInterface;

class FinishDialogListener
  implements DialogInterface.OnClickListener
{
  final ExtenderPowerActivity activity;

  FinishDialogListener(ExtenderPowerActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    ExtenderPowerActivity.dialogShown = false;
    this.activity.finish();
  }
}
