/*
 * Starts playback in VideoPlayerActivity once its surface exists. The static player receives the
 * display, playback starts, and a saved position above 0 is sought to. An IOException while
 * starting shows the activity's error dialog.
 */
package com.dji.mediaDetail;

import android.view.SurfaceHolder;

import com.common.AppLog;

import java.io.IOException;

class SurfaceCallback implements SurfaceHolder.Callback {
	final VideoPlayerActivity activity;

	SurfaceCallback(VideoPlayerActivity act){
		this.activity = act;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		AppLog.info("========>surfaceCreated");
		// setDisplay needs a created surface, so playback waits for this callback.
		VideoPlayerActivity.mediaPlayer.setDisplay(activity.surfaceView.getHolder());
		try {
			activity.startPlayback();
			if (activity.position > 0) {
				VideoPlayerActivity.mediaPlayer.seekTo(activity.position);
			}
		} catch (IOException e) {
			activity.showErrorDialog();		
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

}
