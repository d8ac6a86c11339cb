/*
 * Dialog button handler that dismisses the dialog, closes the accounts activity and plays a
 * push-left exit animation.
 */
package com.dji.SettingUtil;

import android.content.DialogInterface;

import com.dji.vision.R;

class AccountsExitListener implements DialogInterface.OnClickListener {
   final AccoutsActivity activity;

   AccountsExitListener(AccoutsActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      this.activity.finish();
      // Called right after finish so that this transition is the one used for the exit.
      this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
   }
}
