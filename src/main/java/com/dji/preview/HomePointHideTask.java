/*
 * Runnable that hides the home point by calling setHomePointVisible(false) on the bar view.
 */
package com.dji.preview;

class HomePointHideTask implements Runnable {
	final GsFlyStateBarView view;
	HomePointHideTask(GsFlyStateBarView view){
		this.view = view;
	}
	@Override
	public void run() {
		view.setHomePointVisible(false);
	}
	}
