/*
 * Dialog button that dismisses the dialog, clears dialogShown, sends the reboot command through
 * the bridge's relay and posts code 5 after 1000 ms, which BindStateHandler handles by finishing
 * the activity.
 */
package com.dji.SettingUtil;

import android.content.DialogInterface;

class RebootDialogListener2 implements DialogInterface.OnClickListener {
    final BindActivity activity;

    RebootDialogListener2(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BindActivity.dialogShown = false;
        this.activity.terminalBridge.relay.SetRebootCmd();
        this.activity.uiHandler.sendMessageDelayed(this.activity.uiHandler.obtainMessage(5), 1000);
    }
}
