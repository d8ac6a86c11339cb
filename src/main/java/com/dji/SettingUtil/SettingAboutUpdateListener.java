/*
 * Dismisses the dialog first, then asks the about activity to open its download link.
 */
package com.dji.SettingUtil;

import android.content.DialogInterface;

class SettingAboutUpdateListener implements DialogInterface.OnClickListener {
   final SettingAboutActivity activity;

   SettingAboutUpdateListener(SettingAboutActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      this.activity.openDownloadLink();
   }
}
