/*
 * Runnable that calls showTooFarDialog on the bar view when run.
 */
package com.dji.preview;

class FlyStateBarHideTask implements Runnable {
	final GsFlyStateBarView view;
	FlyStateBarHideTask(GsFlyStateBarView view){
		this.view = view;
	}
	@Override
	public void run() {
		view.showTooFarDialog();
	}

}
