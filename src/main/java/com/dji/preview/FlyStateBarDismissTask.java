/*
 * Runnable that calls showGpsWeakDialog on the bar view when run.
 */
package com.dji.preview;

class FlyStateBarDismissTask implements Runnable {
	final GsFlyStateBarView view;
	FlyStateBarDismissTask(GsFlyStateBarView view){
		this.view = view;
	}
	@Override
	public void run() {
		view.showGpsWeakDialog();
	}

}
