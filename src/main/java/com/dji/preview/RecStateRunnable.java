/*
 * Wraps VideoViewActivity.onRecState as a Runnable that can be posted to a thread.
 */
package com.dji.preview;

class RecStateRunnable implements Runnable {
	final VideoViewActivity activity;
	RecStateRunnable(VideoViewActivity activity){
		this.activity = activity;
	}
    public void run() {
        activity.onRecState();
    }
}
