/*
 * Passes GsMain fly-state changes to the activity's gsFlyStateBar, showing or hiding its left bar
 * by isGsOn.
 */
package com.dji.preview;

import dji.gs.interfaces.GsFlyStateBarProcess;

class GsFlyStateListener implements GsFlyStateBarProcess{

	final GsFlyStateBarSetupRunnable runnable;
	GsFlyStateListener(GsFlyStateBarSetupRunnable runnable){
		this.runnable = runnable;
	}
	@Override
	public void processGsFlyStateBar(boolean isGsOn) {
		runnable.activity.gsFlyStateBar.HideOrShowLeftBar(isGsOn);
	}

}
