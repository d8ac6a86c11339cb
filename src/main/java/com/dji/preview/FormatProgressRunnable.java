/*
 * Shows or hides the activity's format progress container, as chosen by the flag passed to the
 * constructor.
 */
package com.dji.preview;

import android.view.View;

class FormatProgressRunnable implements Runnable {
	final VideoViewActivity activity;
    private final boolean showProgress;

    FormatProgressRunnable(VideoViewActivity activity, boolean showProgress) {
        this.activity = activity;
        this.showProgress = showProgress;
    }

    public void run() {
        // Showing sets bIsFormating and resets the bar to 0 but leaves the bar invisible inside
        // the visible container; hiding leaves bIsFormating unchanged.
        if (this.showProgress) {
            activity.bIsFormating = true;
            activity.mFormatProgress.setProgress(0);
            activity.mFormatProgressRl.setVisibility(View.VISIBLE);
            activity.mFormatProgress.setVisibility(View.INVISIBLE);
        } else {
            activity.mFormatProgressRl.setVisibility(View.INVISIBLE);
        }
    }
}
