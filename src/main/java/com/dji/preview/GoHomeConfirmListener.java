/*
 * Dialog button handler that starts a GoHomeStartThread, dismisses the dialog and clears the
 * activity's mGohomeDialog reference; the button index is ignored.
 */
package com.dji.preview;

import android.content.DialogInterface;

class GoHomeConfirmListener implements DialogInterface.OnClickListener {
	final VideoViewActivity activity;
	GoHomeConfirmListener(VideoViewActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		new GoHomeStartThread(this).start();
        arg0.dismiss();
        activity.mGohomeDialog = null;
	}

}
