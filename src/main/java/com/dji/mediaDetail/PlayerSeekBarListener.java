/*
 * Keeps the in-page player's time label in step with its seek bar and turns user drags into seeks.
 * The tracking flag, set from touch start to touch stop, separates drags from progress set by
 * code.
 */
package com.dji.mediaDetail;

import android.widget.SeekBar;

import com.utils.DateUtils;

/** Seeks the in-page player only while the user is dragging; paused, a drag snaps back. */
class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final VideoPlayer player;
	int progressBeforeSeek;
	boolean tracking;

	PlayerSeekBarListener(VideoPlayer player) {
		this.player = player;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		player.currentTimeView.setText(DateUtils.formatDuration(seekBar.getProgress()));
		if (!tracking) return;
		try {
			// While paused, a drag is undone by restoring the progress saved when the touch began.
			if (player.mediaPlayer.isPlaying()) player.mediaPlayer.seekTo(seekBar.getProgress());
			else seekBar.setProgress(progressBeforeSeek);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		tracking = true;
		progressBeforeSeek = seekBar.getProgress();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		tracking = false;
	}
}
