/*
 * About-screen dialog button handler that only dismisses the dialog; the stored activity reference
 * is not read.
 */
package com.dji.SettingUtil;

import android.content.DialogInterface;

class SettingAboutAlertListener implements DialogInterface.OnClickListener {
   final SettingAboutActivity activity;

   SettingAboutAlertListener(SettingAboutActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
