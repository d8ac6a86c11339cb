/*
 * Dismisses the dialog, clears dialogShown and sends the reboot command through the bridge relay.
 * It then schedules message 5 one second later so the handler finishes the activity.
 */
package com.dji.SettingUtil;

import android.content.DialogInterface;

class RenameSsidRebootListener implements DialogInterface.OnClickListener {
   final RenameSsidActivity activity;

   RenameSsidRebootListener(RenameSsidActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      RenameSsidActivity.dialogShown = false;
      this.activity.bridge.relay.SetRebootCmd();
      this.activity.uiHandler.sendMessageDelayed(this.activity.uiHandler.obtainMessage(5), 1000L);
   }
}
