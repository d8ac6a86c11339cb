/*
 * Dismisses the dialog, clears the static dialogShown flag and finishes the activity at once,
 * rather than through the one-second message 5 used by the exit handler.
 */
package com.dji.SettingUtil;

import android.content.DialogInterface;

class RenameSsidFinishListener implements DialogInterface.OnClickListener {
   final RenameSsidActivity activity;

   RenameSsidFinishListener(RenameSsidActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      RenameSsidActivity.dialogShown = false;
      this.activity.finish();
   }
}
