/*
 * Touch listener that passes every event to the activity's gesture detector and tracks a
 * two-finger pinch. The first two-pointer move fixes the start distance, and later moves set
 * zoomScale to the current distance divided by the start distance. When the last finger lifts
 * after a pinch, a ZoomRedrawTask rebuilds the overlay. It returns false, so the view still
 * receives the events.
 */
package com.dji.localAlbum;

import android.view.MotionEvent;
import android.view.View;

class PinchZoomListener implements View.OnTouchListener {
    final activity_localalbum_view activity;
    float zoomScale;
    boolean pinching;
    float startDistance;

    PinchZoomListener(activity_localalbum_view outer$) {
        super();
        this.activity = outer$;
        this.zoomScale = 0.0F;
        this.pinching = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.gestureScanner.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Resetting the start distance to 0 at the start of each gesture marks it as unset, so
            // the next two-finger move records a fresh start.
            this.startDistance = 0;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 2) {
            pinching = true;
            float mulX = event.getX(0) - event.getX(1);
            float mulY = event.getY(0) - event.getY(1);
            // For example, a start of 200 px and a current distance of 300 px give zoomScale 1.5,
            // while fingers moving together give a value below 1.
            float currentDistance = (float) Math.sqrt(mulX * mulX + mulY * mulY);
            //初始化
            if (this.startDistance == 0) {
                startDistance = currentDistance;
            } else {
                //变化值
                this.zoomScale = currentDistance / startDistance;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (pinching) {
                new ZoomRedrawTask(this).execute();
            }

            pinching = false;
        }
        return false;
    }
}
