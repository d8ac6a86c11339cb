/*
 * Dialog button that closes the dialog, clears dialogShown so BindStateHandler may show an error
 * again, and finishes the bind activity.
 */
package com.dji.SettingUtil;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final BindActivity activity;

    ExitDialogListener(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BindActivity.dialogShown = false;
        this.activity.finish();
    }
}
