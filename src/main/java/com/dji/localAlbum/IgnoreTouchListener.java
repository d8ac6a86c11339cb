/*
 * Touch listener that returns false for every event, so no touch is consumed and the view's own
 * touch handling still runs.
 */
package com.dji.localAlbum;

import android.view.MotionEvent;
import android.view.View;

class IgnoreTouchListener implements View.OnTouchListener {
    final activity_localalbum_view activity;

    IgnoreTouchListener(activity_localalbum_view outer$) {
        super();
        this.activity = outer$;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
