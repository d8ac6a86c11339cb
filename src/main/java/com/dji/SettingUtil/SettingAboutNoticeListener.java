/*
 * Dialog button handler on the about screen that dismisses the dialog and does nothing else.
 */
package com.dji.SettingUtil;

import android.content.DialogInterface;

class SettingAboutNoticeListener implements DialogInterface.OnClickListener {
   final SettingAboutActivity activity;

   SettingAboutNoticeListener(SettingAboutActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
