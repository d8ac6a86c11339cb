/*
 * Wraps VideoViewActivity.onTakePhotoState as a Runnable that can be posted to a thread.
 */
package com.dji.preview;

class TakePhotoStateRunnable implements Runnable {
	final VideoViewActivity activity;
	TakePhotoStateRunnable(VideoViewActivity activity){
		this.activity = activity;
	}
    public void run() {
        activity.onTakePhotoState();
    }
}
