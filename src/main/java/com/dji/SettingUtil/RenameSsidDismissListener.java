/*
 * Dialog button handler that dismisses the dialog and clears the static dialogShown flag, which
 * lets the failure paths in the message handler show a dialog again.
 */
package com.dji.SettingUtil;

import android.content.DialogInterface;

class RenameSsidDismissListener implements DialogInterface.OnClickListener {
   final RenameSsidActivity activity;

   RenameSsidDismissListener(RenameSsidActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      RenameSsidActivity.dialogShown = false;
   }
}
