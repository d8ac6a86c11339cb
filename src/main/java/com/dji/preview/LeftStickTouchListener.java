/*
 * Turns presses on the left stick into a sender thread. A press shows the bar and starts a
 * LeftStickThread or a GoproLeftStickThread, chosen by the activity's bIsGoproFlag. A release
 * clears barView.busy, so that thread sends its release command and ends.
 */
package com.dji.preview;

import android.view.MotionEvent;
import android.view.View;

class LeftStickTouchListener implements View.OnClickListener, View.OnTouchListener {
    final FlyStateBarView barView;
    /**
     * Thread from the latest press, kept so the next press can wait for it to finish.
     */
    private Thread senderThread;
    
    LeftStickTouchListener(final FlyStateBarView barView) {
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
            if (this.senderThread != null && this.senderThread.isAlive()) {
                // busy must be cleared before join, because the old loop exits only when it reads
                // false. The join then blocks the UI thread until that thread has sent its last
                // command.
                this.barView.busy = false;
                try {
                    this.senderThread.join();
                }
                catch (InterruptedException e) {
                    // Restores the interrupt flag instead of dropping it.
                    Thread.currentThread().interrupt();
                }
            }
            this.barView.directionChanged = true;
            // Set only after the old thread has ended; otherwise that thread would keep looping
            // beside the new one.
            this.barView.busy = true;
            if (this.barView.activity.bIsGoproFlag) {
                this.senderThread = new GoproLeftStickThread(this);
            }
            else {
                this.senderThread = new LeftStickThread(this);
            }
            this.senderThread.start();
        }
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            this.barView.busy = false;
            this.barView.directionChanged = false;
            this.barView.activity.setTimerToHideToolBar();
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
