/*
 * Starts a new GoHomeAttitudeTask on each click, because an AsyncTask instance can only be
 * executed once.
 */
package com.dji.preview;

import android.view.View;

class GoHomeAttitudeListener implements View.OnClickListener {
    final FlyStateBarView barView;
    
    GoHomeAttitudeListener(final FlyStateBarView barView) {
        super();
        this.barView = barView;
    }
    
    @Override
    public void onClick(final View view) {
        new GoHomeAttitudeTask(this).execute((Void[])new Void[0]);
    }
}
