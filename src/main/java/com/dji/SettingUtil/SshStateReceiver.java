/*
 * The two SSH broadcast actions become delayed handler messages. A connect action posts code 0 and
 * a disconnect action posts code 1, each one second later. Action names are matched ignoring case.
 * Other actions, and any broadcast that arrives after destroyed is set, are ignored.
 */
package com.dji.SettingUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SshStateReceiver extends BroadcastReceiver
  {
	final ExtenderPowerActivity activity;

    public SshStateReceiver(ExtenderPowerActivity activity)
    {
      this.activity=activity;
      Log.d("ExtenderPowerActivity", "MyReceiver");
    }

    public void onReceive(Context context, Intent intent)
    {
    	Log.d("ExtenderPowerActivity", "OnReceiver");
    	if (!ExtenderPowerActivity.destroyed) {
        String recvAction = intent.getAction();

        Log.d("ExtenderPowerActivity", "recvAction = " + recvAction);
        if ("android.intent.action.sshconnect".equalsIgnoreCase(recvAction)) {
          this.activity.messageHandler.sendMessageDelayed(this.activity.messageHandler.obtainMessage(0), 1000L);
        }
        else if ("android.intent.action.sshdisconnect".equalsIgnoreCase(recvAction)) {
          this.activity.messageHandler.sendMessageDelayed(this.activity.messageHandler.obtainMessage(1), 1000L);
        }
      }
    }
  }
