/*
 * A ViewPager that logs an IllegalArgumentException from touch interception and carries on, and
 * that feeds every touch to a GestureDetector built on PagerTapListener. The detector is created
 * only by the two-argument constructor used for XML inflation, so onTouchEvent relies on that
 * constructor.
 */
package com.dji.mediaDetail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager
{

	 private GestureDetector gestureDetector;

	 boolean flag = false;
	 
	 detail_activity activity;
	 
	 public MyViewPager(Context context)
	   {
	    super(context);
	   }
	 
	 public MyViewPager(Context context,AttributeSet attrs)
	 {
		super(context, attrs);
	    
	    this.gestureDetector = new GestureDetector(new PagerTapListener(this));
	 }
	 
	 public void setParent(detail_activity act)
	 {
		 this.activity = act;
	 }

	 @Override
	 public boolean onInterceptTouchEvent(MotionEvent event)
	 {
	        try
	        {
	            // An IllegalArgumentException from the superclass is logged and reported as no
	            // interception, leaving the event to the child.
	            return super.onInterceptTouchEvent(event);
	        } catch (IllegalArgumentException e)
	        {
	            e.printStackTrace();
	            return false;
	        }
	 }
	
	 @Override
	 public boolean onTouchEvent(MotionEvent event) {
		// The detector sees the event first; its result is ignored and the pager still handles the
		// swipe.
		this.gestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	 }
}
