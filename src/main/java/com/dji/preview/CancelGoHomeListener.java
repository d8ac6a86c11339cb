/*
 * Dialog button handler that starts a CancelGoHomeThread, dismisses the dialog and clears the
 * activity's mGohomeDialog reference, whichever button was pressed.
 */
package com.dji.preview;

import android.content.DialogInterface;

class CancelGoHomeListener implements DialogInterface.OnClickListener {
	final VideoViewActivity activity;
	CancelGoHomeListener(VideoViewActivity activity){
		this.activity = activity;
	}
    public void onClick(DialogInterface dialog, int which) {
        new CancelGoHomeThread(this).start();
        dialog.dismiss();
        activity.mGohomeDialog = null;
    }
}
