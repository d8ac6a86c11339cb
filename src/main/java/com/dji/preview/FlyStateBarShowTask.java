/*
 * Runnable that calls showForbidZoneDialog on the bar view when run.
 */
package com.dji.preview;

class FlyStateBarShowTask implements Runnable {
	final GsFlyStateBarView view;
	FlyStateBarShowTask(GsFlyStateBarView view){
		this.view = view;
	}
	@Override
	public void run() {
		view.showForbidZoneDialog();
	}

}
