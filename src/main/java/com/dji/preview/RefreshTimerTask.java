/*
 * TimerTask that calls refreshHomePoint on the bar view each time it fires, on the Timer's thread.
 */
package com.dji.preview;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
	final GsFlyStateBarView view;
	
	RefreshTimerTask(GsFlyStateBarView view){
		this.view = view;
	}

	@Override
	public void run() {
		view.refreshHomePoint();
	}

}
