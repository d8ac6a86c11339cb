/*
 * Dialog button handler that clears dialogShown and sends the reboot command through the
 * activity's bridge relay, so bridge must be set. It then posts message 5 one second later, which
 * finishes the activity.
 */
package com.dji.SettingUtil;

import android.content.DialogInterface;

class RebootDialogListener
  implements DialogInterface.OnClickListener
{
  final ExtenderPowerActivity activity;

  RebootDialogListener(ExtenderPowerActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    ExtenderPowerActivity.dialogShown = false;
    activity.bridge.relay.SetRebootCmd();
    activity.messageHandler.sendMessageDelayed(activity.messageHandler.obtainMessage(5), 1000L);
  }
}
