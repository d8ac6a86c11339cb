/*
 * Runnable that shows homePointView when built with true. With false it makes the view INVISIBLE
 * rather than GONE, so the view keeps its layout space.
 */
package com.dji.preview;

import android.view.View;

class SetVisibilityTask implements Runnable {
	private final boolean visible;
	final GsFlyStateBarView view;
	
	SetVisibilityTask(GsFlyStateBarView view, boolean visible){
		this.view = view;
		this.visible = visible;
	}

	@Override
	public void run() {
		if (visible) {
			view.homePointView.setVisibility(View.VISIBLE);
		} else {
			view.homePointView.setVisibility(View.INVISIBLE);
		}
	}

}
