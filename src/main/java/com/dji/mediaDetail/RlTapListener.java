/*
 * Gesture handler for TestRL: double taps are consumed and single taps are only logged.
 */
package com.dji.mediaDetail;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.common.AppLog;

class RlTapListener extends GestureDetector.SimpleOnGestureListener {
	final TestRL view;
	
	RlTapListener(TestRL r){
	  view = r;
	}

	
    @Override
    public boolean onDoubleTap(MotionEvent e) {
    	// 双击事件一律消费
    	return true;
    }
	 
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		AppLog.info("TestRL onSingleTapUp");
		
		// The superclass returns false, so the single tap stays unhandled.
		return super.onSingleTapUp(e);
	}	
	 
}
