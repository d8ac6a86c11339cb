/*
 * Turns SSH connect and disconnect broadcasts into codes 0 and 1 on the activity's uiHandler, each
 * after 1000 ms, matching BindStateHandler's connected and disconnected cases. Broadcasts that
 * arrive after the activity is destroyed are dropped.
 */
package com.dji.SettingUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SshConnectionReceiver extends BroadcastReceiver {
    final BindActivity activity;

    public SshConnectionReceiver(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BindActivity.activityDestroyed) {
            String action = intent.getAction();
            // Actions are compared without regard to case, and a null action matches neither and
            // is ignored.
            if ("android.intent.action.sshconnect".equalsIgnoreCase(action)) {
                this.activity.uiHandler.sendMessageDelayed(this.activity.uiHandler.obtainMessage(0), 1000);
            } else if ("android.intent.action.sshdisconnect".equalsIgnoreCase(action)) {
                this.activity.uiHandler.sendMessageDelayed(this.activity.uiHandler.obtainMessage(1), 1000);
            }
        }
    }
}
