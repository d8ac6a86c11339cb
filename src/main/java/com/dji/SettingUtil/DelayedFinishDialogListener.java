/*
 * Dialog button handler that dismisses the dialog and clears the shared dialogShown flag. It then
 * posts message 5 to the activity's handler one second later, and that message finishes the
 * activity.
 */
package com.dji.SettingUtil;

import android.content.DialogInterface;

class DelayedFinishDialogListener
  implements DialogInterface.OnClickListener
{
  final ExtenderPowerActivity activity;

  DelayedFinishDialogListener(ExtenderPowerActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    ExtenderPowerActivity.dialogShown = false;
    activity.messageHandler.sendMessageDelayed(activity.messageHandler.obtainMessage(5), 1000L);
  }
}
