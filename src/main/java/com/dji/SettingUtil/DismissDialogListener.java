/*
 * Dialog button listener that only dismisses the dialog it is attached to; the held activity is
 * not touched.
 */
package com.dji.SettingUtil;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final AccoutRegisterActivity activity;

	DismissDialogListener(AccoutRegisterActivity paramAccoutRegisterActivity) {
		this.activity = paramAccoutRegisterActivity;
	}


	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
