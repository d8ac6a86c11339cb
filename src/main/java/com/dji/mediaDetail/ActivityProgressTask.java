package com.dji.mediaDetail;

import com.utils.DateUtils;

import java.util.TimerTask;

/** Every half second while playing: the position, its time and the seek bar. */
class ActivityProgressTask extends TimerTask {
	final VideoPlayerActivity activity;

	ActivityProgressTask(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(() -> {
			try {
				if (!VideoPlayerActivity.mediaPlayer.isPlaying()) return;
				activity.position = VideoPlayerActivity.mediaPlayer.getCurrentPosition();
				activity.currentTimeView.setText(DateUtils.formatDuration(activity.position));
				activity.seekBar.setProgress(activity.position);
			} catch (IllegalStateException e) {
				// the player was released
			}
		});
	}
}
