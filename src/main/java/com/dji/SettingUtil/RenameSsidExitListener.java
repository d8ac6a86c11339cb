/*
 * Dismisses the dialog, clears dialogShown and posts message 5 to the UI handler after one second;
 * the handler finishes the activity on that code.
 */
package com.dji.SettingUtil;

import android.content.DialogInterface;

class RenameSsidExitListener implements DialogInterface.OnClickListener {
   final RenameSsidActivity activity;

   RenameSsidExitListener(RenameSsidActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      RenameSsidActivity.dialogShown = false;
      this.activity.uiHandler.sendMessageDelayed(this.activity.uiHandler.obtainMessage(5), 1000L);
   }
}
