/*
 * Reopens the camera animation view, makes the video surface visible, calls rotaBtn and has the
 * fly bar show or hide its left bar for that surface.
 */
package com.dji.preview;

import android.view.View;

class ShowVideoRunnable implements Runnable {
	final VideoViewActivity activity;
	ShowVideoRunnable(VideoViewActivity activity){
		this.activity = activity;
	}
    public void run() {
        activity.OpenCameraAnimView();
        activity.mVideoSurface.setVisibility(View.VISIBLE);
        activity.rotaBtn();
        activity.mFlyBar.HideOrShowLeftBar(activity.mVideoSurface);
    }
}
