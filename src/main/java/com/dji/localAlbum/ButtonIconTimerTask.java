/*
 * Timer task that, on each tick, posts a ButtonIconUpdater to the activity's UI thread, so the
 * album button icon is changed there and not on the timer thread.
 */
package com.dji.localAlbum;

import java.util.TimerTask;

class ButtonIconTimerTask extends TimerTask {
    final activity_localalbum_view activity;
    boolean cancelled;

    ButtonIconTimerTask(activity_localalbum_view outer$) {
        super();
        this.cancelled = false;
        this.activity = outer$;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ButtonIconUpdater(this));
    }
}
