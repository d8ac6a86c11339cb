/*
 * Makes the slide bar and the left-right arrow invisible; HideToolBarTask posts it through
 * runOnUiThread because views must be changed on the UI thread.
 */
package com.dji.preview;

import android.view.View;

class HideViewsRunnable implements Runnable {
    final HideToolBarTask task;
    
    HideViewsRunnable(final HideToolBarTask task) {
        super();
        this.task = task;
    }
    
    @Override
    public void run() {
        this.task.barView.slideBar.setVisibility(View.INVISIBLE);
        this.task.barView.leftRightArrow.setVisibility(View.INVISIBLE);
    }
}
