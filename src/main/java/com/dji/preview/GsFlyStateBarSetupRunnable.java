/*
 * Adds a GsFlyStateBarView to the GsMain instance and resumes the bar. While GsMain.getInstance
 * returns null, it reposts itself through the activity's mHandler every 100 ms.
 */
package com.dji.preview;

import dji.gs.GsMain;

class GsFlyStateBarSetupRunnable  implements Runnable{

	final VideoViewActivity activity;
	GsFlyStateBarSetupRunnable(VideoViewActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		if(null != GsMain.getInstance()){
        	// If a bar is already added, the activity's existing gsFlyStateBar is only resumed,
        	// and no further listener is registered.
        	if(!GsMain.getInstance().isAddedGsFlyStateBar()){
            	activity.gsFlyStateBar = new GsFlyStateBarView(GsMain.getInstance());
            	activity.gsFlyStateBar.setGPSTracker(activity.mGpsTracker);
				GsMain.getInstance().addGsFlyStateBar(activity.gsFlyStateBar);
				GsMain.getInstance().addListener(new GsFlyStateListener(this));
				activity.gsFlyStateBar.HideOrShowLeftBar(true);
        	}
        	activity.gsFlyStateBar.onResume();
        }
        else{
            activity.mHandler.postDelayed(this, 100l);
        }
	}

}
