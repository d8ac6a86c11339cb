/*
 * Dialog button handler that only dismisses the dialog; the stored activity reference is never
 * read.
 */
package com.dji.SettingUtil;

import android.content.DialogInterface;

class AccountsDismissListener implements DialogInterface.OnClickListener {
   final AccoutsActivity activity;

   AccountsDismissListener(AccoutsActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
