/*
 * Checks the code the user typed against pendingSsid before the new SSID config is written. On a
 * match it writes the config and closes the popup; otherwise it shows the MAC input error.
 */
package com.dji.SettingUtil;

import android.view.View;

class RenameSsidVerifyListener implements View.OnClickListener {
   final RenameSsidActivity activity;

   RenameSsidVerifyListener(RenameSsidActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      String input = this.activity.macConfirmEdit.getText().toString().toLowerCase();
      // The input must be exactly six characters and pendingSsid must be set, so "a1b2c3" passes
      // only if pendingSsid equals it ignoring case.
      if(input.length() == 6 && RenameSsidActivity.pendingSsid != null) {
         if(RenameSsidActivity.pendingSsid.equalsIgnoreCase(input)) {
            this.activity.writeSsidConfig();
            this.activity.confirmPopup.dismiss();
            this.activity.confirmPopup = null;
         } else {
            this.activity.showMacInputError();
         }
      } else {
         this.activity.showMacInputError();
      }

   }
}
