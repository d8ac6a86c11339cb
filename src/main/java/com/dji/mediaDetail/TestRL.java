/*
 * A RelativeLayout that must be created with a detail_activity as its context, which it casts and
 * keeps. It also logs an IllegalArgumentException from touch interception and carries on. It
 * builds a GestureDetector around RlTapListener, but onTouchEvent passes events straight to the
 * superclass without feeding that detector.
 */
package com.dji.mediaDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TestRL extends RelativeLayout
{

    boolean flag = false;
    
    detail_activity activity;
    
	 private GestureDetector gestureDetector;
	
	@SuppressWarnings("static-access")
    public TestRL(Context context,AttributeSet attrs)
    {
        super(context, attrs);
        
        // Inflating this view under any other context type throws ClassCastException.
        this.activity = (detail_activity) context;
        
        this.gestureDetector = new GestureDetector(new RlTapListener(this));
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        try
        {
            // On IllegalArgumentException the trace is logged and the event is not intercepted.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
            return false;
        }
    }
     
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }
}
