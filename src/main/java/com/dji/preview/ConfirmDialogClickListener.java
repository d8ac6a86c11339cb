/*
 * Closes the dialog on any button and nulls view.alertDialog, leaving the bar view free to create
 * a new dialog later.
 */
package com.dji.preview;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {	
	final GsFlyStateBarView view;
	
	ConfirmDialogClickListener(GsFlyStateBarView view){
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		view.alertDialog = null;
	}

}
