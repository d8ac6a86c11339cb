/*
 * Shows a short toast with the activity's format_failed text; creating a Toast needs a thread with
 * a Looper, such as the UI thread.
 */
package com.dji.preview;

import android.widget.Toast;

import com.dji.vision.R;

class FormatFailedToastRunnable implements Runnable {
	final VideoViewActivity activity;
	FormatFailedToastRunnable(VideoViewActivity activity){
		this.activity = activity;
	}
	public void run() {
		Toast.makeText(activity, activity.getText(R.string.format_failed), Toast.LENGTH_SHORT).show();
	}
}
