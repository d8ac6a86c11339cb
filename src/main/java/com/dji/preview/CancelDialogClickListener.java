/*
 * Dismisses the clicked dialog and clears view.alertDialog so the bar view drops the closed
 * dialog; which button was pressed is ignored.
 */
package com.dji.preview;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
	final GsFlyStateBarView view;
	
	CancelDialogClickListener(GsFlyStateBarView view){
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		view.alertDialog = null;
	}

}
