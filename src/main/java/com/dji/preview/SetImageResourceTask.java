/*
 * Runnable holding a drawable resource id, which it applies to the bar view's homePointView when
 * run.
 */
package com.dji.preview;

class SetImageResourceTask implements Runnable {
	private final int resId;
	final GsFlyStateBarView view;
	
	SetImageResourceTask(GsFlyStateBarView view, int resId){
		this.view = view;
		this.resId = resId;
	}

	@Override
	public void run() {
		view.homePointView.setImageResource(resId);
	}

}
