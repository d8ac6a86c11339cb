/*
 * Turns presses on the right stick into a sender thread keyed on barView.dirty. A press starts a
 * RightStickThread or a GoproRightStickThread, chosen by bIsGoproFlag. A release clears dirty, so
 * the thread sends its release command and stops.
 */
package com.dji.preview;

import android.view.MotionEvent;
import android.view.View;

class RightStickTouchListener implements View.OnClickListener, View.OnTouchListener {
    final FlyStateBarView barView;
    /**
     * Thread from the latest press, kept so the next press can wait for it to finish.
     */
    private Thread senderThread;
    
    RightStickTouchListener(final FlyStateBarView barView) {
        super();
        this.barView = barView;
    }
    
    @Override
    public void onClick(final View view) {
    }
    
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.barView.showStateBar();
            this.barView.activity.setTimerToHideToolBar();
            // As on the left stick, a sender still running from the last press ends first.
            if (this.senderThread != null && this.senderThread.isAlive()) {
                // dirty must be false before the join, since the old loop only checks that flag;
                // the UI thread then waits at most one send and one 50 ms sleep.
                this.barView.dirty = false;
                try {
                    this.senderThread.join();
                }
                catch (InterruptedException e) {
                    // Restores the interrupt flag instead of dropping it.
                    Thread.currentThread().interrupt();
                }
            }
            this.barView.directionChanged = true;
            // Raised only after the old thread has ended, so just one sender runs at a time.
            this.barView.dirty = true;
            if (this.barView.activity.bIsGoproFlag) {
                this.senderThread = new GoproRightStickThread(this);
            }
            else {
                this.senderThread = new RightStickThread(this);
            }
            this.senderThread.start();
        }
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            // The running thread sees this on its next check and sends its release command.
            this.barView.dirty = false;
            this.barView.directionChanged = false;
            this.barView.activity.setTimerToHideToolBar();
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
