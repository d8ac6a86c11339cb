package com.dji.preview;

import dji.gs.callback.GsStateListener;

/**
 * Shows or hides the fly state bar's left bar when the ground station state changes.
 */
class GsFlyStateListener implements GsStateListener{

	final GsFlyStateBarSetupRunnable runnable;
	GsFlyStateListener(GsFlyStateBarSetupRunnable runnable){
		this.runnable = runnable;
	}
	@Override
	public void onGsStateChanged(boolean isGsOn) {
		runnable.activity.gsFlyStateBar.HideOrShowLeftBar(isGsOn);
	}

}
