/*
 * About-screen dialog handler whose only action is to dismiss the dialog; the activity field is
 * never used.
 */
package com.dji.SettingUtil;

import android.content.DialogInterface;

class SettingAboutCloseListener implements DialogInterface.OnClickListener {
   final SettingAboutActivity activity;

   SettingAboutCloseListener(SettingAboutActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
