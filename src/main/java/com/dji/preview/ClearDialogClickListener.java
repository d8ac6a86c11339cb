/*
 * Dismisses the clicked dialog and sets view.alertDialog to null, whichever button index arrives,
 * so no reference to the closed dialog remains.
 */
package com.dji.preview;

import android.content.DialogInterface;

class ClearDialogClickListener implements DialogInterface.OnClickListener {
	final GsFlyStateBarView view;
	
	ClearDialogClickListener(GsFlyStateBarView view){
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		view.alertDialog = null;
	}

}
