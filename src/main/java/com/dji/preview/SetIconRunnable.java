/*
 * Sets the bar view's home-point image to a stored resource. It touches a view, so post it to the
 * UI thread.
 */
package com.dji.preview;

class SetIconRunnable implements Runnable {
	final FlyStateBarView barView;
	private final int iconRes;

	SetIconRunnable(FlyStateBarView paramFlyStateBarView, int paramInt) {
		barView = paramFlyStateBarView;
		iconRes = paramInt;
	}

	@Override
	public void run() {
		barView.homePointView.setImageResource(iconRes);
	}
}
