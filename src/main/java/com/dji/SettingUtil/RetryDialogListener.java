/*
 * Dialog button that dismisses the dialog, clears dialogShown and posts code 5 after 1000 ms; in
 * BindStateHandler that code finishes the activity.
 */
package com.dji.SettingUtil;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {
    final BindActivity activity;

    RetryDialogListener(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BindActivity.dialogShown = false;
        this.activity.uiHandler.sendMessageDelayed(this.activity.uiHandler.obtainMessage(5), 1000);
    }
}
