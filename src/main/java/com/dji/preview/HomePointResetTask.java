/*
 * Runnable that calls setHomePointVisible(false) on the bar view when it runs.
 */
package com.dji.preview;

class HomePointResetTask implements Runnable {
	final GsFlyStateBarView view;
	HomePointResetTask(GsFlyStateBarView view){
		this.view = view;
	}

	@Override 
	public void run() {
		view.setHomePointVisible(false);
	}

}
