/*
 * Play button handler for a VideoPlayer: resumes the existing player after a pause, otherwise
 * calls startPlayback, and in both cases shows the pause button.
 */
package com.dji.mediaDetail;

import android.view.View;

import com.common.AppLog;

class PlayClickListener implements View.OnClickListener {
	final VideoPlayer player;
	
	PlayClickListener(VideoPlayer p){
		player = p;

	}

	@Override
	public void onClick(View v) {
	   if (player.paused) {
		   AppLog.debug(" ttt 1");
	       player.mediaPlayer.start();
	   } else {
		   AppLog.debug(" ttt 2");
		   player.startPlayback();
	   }
	   player.showPauseButton();
	}
}
