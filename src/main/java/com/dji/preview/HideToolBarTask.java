/*
 * On each tick, counts barView.hideCounter down; a tick that finds the counter below zero hides
 * the bar views and stops the timer.
 */
package com.dji.preview;

import java.util.TimerTask;

class HideToolBarTask extends TimerTask {
    final FlyStateBarView barView;
    
    HideToolBarTask(final FlyStateBarView barView) {
        super();
        this.barView = barView;
    }
    
    @Override
    public void run() {
        // After a reset to 2, successive ticks see 2, 1, 0 and then -1, so hiding happens on the
        // fourth tick.
        if (this.barView.hideCounter < 0) {
            this.barView.activity.runOnUiThread(new HideViewsRunnable(this));
            this.barView.radarTimer.cancel();
            this.barView.radarTimer = null;
        }
        final FlyStateBarView barView = this.barView;
        --barView.hideCounter;
    }
}
