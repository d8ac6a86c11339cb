/*
 * Gesture handler for MyViewPager: a single tap toggles detail_activity's header, and double taps
 * are consumed so they have no other effect.
 */
package com.dji.mediaDetail;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.common.AppLog;

class PagerTapListener extends GestureDetector.SimpleOnGestureListener {
	final MyViewPager pager;
	
	PagerTapListener(MyViewPager pager){
	   this.pager = pager;
	}

    @Override
    public boolean onDoubleTap(MotionEvent e) {
    	// 双击事件一律消费
    	return true;
    }
	 
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		AppLog.info("MyGallery onSingleTapUp");
		pager.activity.toggleHeader(); 
		// SimpleOnGestureListener returns false here, so the tap is not reported as handled.
		return super.onSingleTapUp(e);
	}	
	 
}
