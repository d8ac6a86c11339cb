/*
 * Turns SSH connect and disconnect broadcasts into messages 0 and 1 on the activity's UI handler,
 * each delayed by one second. Actions are compared ignoring case. Other actions, and any broadcast
 * that arrives after the activity is marked destroyed, are ignored.
 */
package com.dji.SettingUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class RenameSsidReceiver extends BroadcastReceiver {
   final RenameSsidActivity activity;

   public RenameSsidReceiver(RenameSsidActivity activity) {
      this.activity = activity;
      Log.d("RenameSsidActivity", "MyReceiver");
   }

   public void onReceive(Context context, Intent intent) {
      Log.d("RenameSsidActivity", "OnReceiver");
      if(!RenameSsidActivity.destroyed) {
         String recvAction = intent.getAction();
         Log.d("RenameSsidActivity", "recvAction = " + recvAction);
         if("android.intent.action.sshconnect".equalsIgnoreCase(recvAction)) {
            // The message handler checks destroyed again, so a message queued here before
            // destruction is still dropped.
            this.activity.uiHandler.sendMessageDelayed(this.activity.uiHandler.obtainMessage(0), 1000L);
         } else if("android.intent.action.sshdisconnect".equalsIgnoreCase(recvAction)) {
            this.activity.uiHandler.sendMessageDelayed(this.activity.uiHandler.obtainMessage(1), 1000L);
         }
      }

   }
}
