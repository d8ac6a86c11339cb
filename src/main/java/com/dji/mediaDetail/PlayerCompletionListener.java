package com.dji.mediaDetail;

import android.media.MediaPlayer;

/** The in-page video ended: back to its thumbnail. */
class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoPlayer player;

	PlayerCompletionListener(VideoPlayer player) {
		this.player = player;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		player.resetView();
	}
}
