/*
 * Updates a VideoPlayer's elapsed-time label and seek bar on message 49, which ProgressTimerTask
 * sends each time it runs.
 */
package com.dji.mediaDetail;

import android.os.Handler;
import android.os.Message;

import com.utils.DateUtils;

class ProgressHandler extends Handler {
	final VideoPlayer player;
	
	ProgressHandler(VideoPlayer p){
	  player = p;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		 case 49: 
			  // This runs only while playing. The position in milliseconds is also stored in
			  // detail_activity.savedPosition, and VideoPlayerPreparedListener seeks back to it.
			  if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
 				  int position = player.mediaPlayer.getCurrentPosition();
				  detail_activity.savedPosition = position;
 				  player.currentTimeView.setText(DateUtils.formatDuration(position));
 				  player.seekBar.setProgress(position);
			  }
			  break; 
		 }
	}
}
