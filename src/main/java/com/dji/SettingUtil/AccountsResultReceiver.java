/*
 * Forwards cloud result broadcasts to the accounts activity. On the matching action, compared
 * ignoring case, it dismisses a progress dialog that is showing and hands the integer result to
 * handleResult; any other action is ignored.
 */
package com.dji.SettingUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AccountsResultReceiver extends BroadcastReceiver {
   final AccoutsActivity activity;

   public AccountsResultReceiver(AccoutsActivity activity) {
      this.activity = activity;
      Log.d("AccoutsActivity", "LoginCloundReceiver");
   }

   public void onReceive(Context context, Intent intent) {
      Log.d("AccoutsActivity", "OnReceiver");
      if("android.intent.action.cloundreslut".equalsIgnoreCase(intent.getAction())) {
         // -1 is the default when the extra is absent.
         int result = intent.getIntExtra("CloundResultKey", -1);
         if(this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
         }

         this.activity.handleResult(result);
      }

   }
}
