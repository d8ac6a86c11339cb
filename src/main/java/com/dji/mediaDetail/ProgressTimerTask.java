/*
 * Timer task that posts message 49 to the VideoPlayer's handler, so the progress update runs on
 * the handler's thread rather than the timer's.
 */
package com.dji.mediaDetail;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	final VideoPlayer player;
	
    ProgressTimerTask(VideoPlayer p){
		player = p;
	}

	@Override
	public void run() {
		player.handler.sendEmptyMessage(49);
	}       	
}
