package com.dji.preview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Left-stick control: holding it keeps a sender thread running, and releasing it stops that
 * thread.
 */
class LeftStickTouchListener implements View.OnClickListener, View.OnTouchListener {
    final FlyStateBarView barView;
    
    LeftStickTouchListener(final FlyStateBarView barView) {
        super();
        this.barView = barView;
    }
    
    @Override
    public void onClick(final View view) {
    }
    
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN. It sets busy and starts a thread that keeps sending while busy
        // stays true.
        if (motionEvent.getAction() == 0) {
            this.barView.showStateBar();
            this.barView.activity.setTimerToHideToolBar();
            this.barView.directionChanged = true;
            this.barView.busy = true;
            if (this.barView.activity.bIsGoproFlag) {
                new GoproLeftStickThread(this).start();
            }
            else {
                new LeftStickThread(this).start();
            }
        }
        else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 4 || motionEvent.getAction() == 3) {
            this.barView.busy = false;
            this.barView.directionChanged = false;
            this.barView.activity.setTimerToHideToolBar();
        }
        // Returning false leaves the event to other handlers.
        return false;
    }
}
