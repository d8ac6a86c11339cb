package com.dji.mediaDetail;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** A single tap on the video shows or hides the header. */
class ActivityGestureListener extends GestureDetector.SimpleOnGestureListener {
	final VideoPlayerActivity activity;

	ActivityGestureListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	/** Takes the touch, so the rest of the tap comes here too. */
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		View header = activity.headerLayout;
		header.setVisibility(header.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
		return true;
	}
}
