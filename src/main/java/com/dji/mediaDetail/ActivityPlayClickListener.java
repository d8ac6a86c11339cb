package com.dji.mediaDetail;

import android.view.View;

/** Play: resumes a paused video, or shows the surface, whose callback starts playback. */
class ActivityPlayClickListener implements View.OnClickListener {
	final VideoPlayerActivity activity;

	ActivityPlayClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.surfaceView.getVisibility() == View.VISIBLE) {
			VideoPlayerActivity.mediaPlayer.start();
		} else {
			activity.surfaceView.setVisibility(View.VISIBLE);
		}
		activity.showPauseButton();
	}
}
