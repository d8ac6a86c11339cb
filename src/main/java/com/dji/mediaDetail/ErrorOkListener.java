/*
 * Dismisses the error dialog, then finishes the video player activity, so confirming the error
 * leaves the player screen.
 */
package com.dji.mediaDetail;

import android.content.DialogInterface;

/** The video cannot play: closes the player. */
class ErrorOkListener implements DialogInterface.OnClickListener {
	final VideoPlayerActivity activity;

	ErrorOkListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
