package com.dji.mediaDetail;

import android.view.MotionEvent;
import android.view.View;

/** Touches on the video go to the gesture detector. */
class ActivityTouchListener implements View.OnTouchListener {
	final VideoPlayerActivity activity;

	ActivityTouchListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}
}
