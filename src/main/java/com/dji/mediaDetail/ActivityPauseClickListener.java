/*
 * Pauses the shared static player only if it is playing, then shows the play button either way.
 */
package com.dji.mediaDetail;

import android.view.View;

/** Pause. */
class ActivityPauseClickListener implements View.OnClickListener {
	final VideoPlayerActivity activity;

	ActivityPauseClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (VideoPlayerActivity.mediaPlayer.isPlaying()) VideoPlayerActivity.mediaPlayer.pause();
		activity.showPlayButton();
	}
}
