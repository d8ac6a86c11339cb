/*
 * Brings the toolbars back when the video area is touched, but only while auto-hide is enabled and
 * the state bar is hidden. It then re-arms the timer that hides the toolbars again.
 */
package com.dji.preview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import settings.DisplaySettings;

class FlyBarTouchListener implements View.OnTouchListener {
    final VideoViewActivity activity;

    FlyBarTouchListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // bring the hidden bars back and restart the hide timer
        if ((DisplaySettings.isAutoHideEnabled()) && (!this.activity.mFlyBar.isStateBarShow())) {
            // Sets the surface's left and right margins to zero before the bars are shown again.
            RelativeLayout.LayoutParams pa = (RelativeLayout.LayoutParams) this.activity.mVideoSurface.getLayoutParams();
            pa.leftMargin = 0;
            pa.rightMargin = 0;
            this.activity.mVideoSurface.setLayoutParams(pa);
            this.activity.rotaBtn();
            this.activity.mFlyBar.HideOrShowLeftBar(this.activity.mVideoSurface);
            this.activity.mRightBarRl.setVisibility(View.VISIBLE);
            this.activity.setTimerToHideToolBar();
        }
        // Returning false leaves the touch unconsumed, so other handlers on the view still receive
        // it.
        return false;
    }
}
