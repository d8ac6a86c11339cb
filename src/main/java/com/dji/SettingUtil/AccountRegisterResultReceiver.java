/*
 * Relays a cloud result broadcast to the register activity. On the matching action it closes any
 * progress dialog that is showing, then passes the integer result extra to the activity's
 * handleResult.
 */
package com.dji.SettingUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AccountRegisterResultReceiver extends BroadcastReceiver {
   final AccoutRegisterActivity activity;

   public AccountRegisterResultReceiver(AccoutRegisterActivity activity) {
      this.activity = activity;
   }

   public void onReceive(Context context, Intent intent) {
      if("android.intent.action.cloundreslut".equalsIgnoreCase(intent.getAction())) {
         // A missing extra yields -1, and that value is still passed on to handleResult.
         int result = intent.getIntExtra("CloundResultKey", -1);
         if(this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
         }

         this.activity.handleResult(result);
      }

   }
}
