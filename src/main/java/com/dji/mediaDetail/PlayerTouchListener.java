/*
 * Touch listener for a VideoPlayer that consumes no events, so each one passes on to the view's
 * other handlers.
 */
package com.dji.mediaDetail;

import android.view.MotionEvent;
import android.view.View;

class PlayerTouchListener implements  View.OnTouchListener {
	final VideoPlayer player;
	
	PlayerTouchListener(VideoPlayer p){
		this.player = p;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    return false;  // 不消费触摸事件
	}
}
