/*
 * Shows the activity's normal error display with the err_no_sdcard image and text.
 */
package com.dji.preview;

import com.dji.vision.R;

class NoSdCardErrRunnable implements Runnable
{
	final VideoViewActivity activity;
	NoSdCardErrRunnable(VideoViewActivity activity){
		this.activity = activity;
	}
    public void run() {
        activity.showNormalErr(R.drawable.err_no_sdcard, R.string.err_no_sdcard);
    }
}
