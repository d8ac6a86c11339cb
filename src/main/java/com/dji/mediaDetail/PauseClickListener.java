/*
 * Pause button handler: pauses the VideoPlayer's media player and brings the play button back.
 */
package com.dji.mediaDetail;

import android.view.View;

class PauseClickListener implements View.OnClickListener {
	final VideoPlayer player;
	
	PauseClickListener(VideoPlayer p){
	   this.player = p;
	}

	@Override
	public void onClick(View v) {
		player.mediaPlayer.pause();
		player.showPlayButton();

	}
}
