/*
 * Shows or hides the bar view's home-point image, and is meant to be posted to the UI thread.
 */
package com.dji.preview;

import android.view.View;

class SetVisibleRunnable implements Runnable {
	final FlyStateBarView barView;
	private final boolean visible;

	SetVisibleRunnable(FlyStateBarView paramFlyStateBarView, boolean paramBoolean) {
		barView = paramFlyStateBarView;
		visible = paramBoolean;
	}

	@Override
	public void run() {
		// Hiding uses INVISIBLE rather than GONE, so the view keeps its layout space.
		if (this.visible)
			barView.homePointView.setVisibility(View.VISIBLE);
		else
			barView.homePointView.setVisibility(View.INVISIBLE);
	}
}
