/*
 * Button handler that closes the about-screen dialog; the held activity is not touched.
 */
package com.dji.SettingUtil;

import android.content.DialogInterface;

class SettingAboutOkListener implements DialogInterface.OnClickListener {
   final SettingAboutActivity activity;

   SettingAboutOkListener(SettingAboutActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
