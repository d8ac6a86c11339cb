/*
 * Removes mErrFlyForbid2 from the activity's frame layout and clears the field; when the field is
 * already null it does nothing.
 */
package com.dji.preview;

class HideFlyForbidRunnable implements Runnable{
	final VideoViewActivity activity;
	HideFlyForbidRunnable(VideoViewActivity activity){
		this.activity = activity;
	}
    public void run() {
        if (activity.mErrFlyForbid2 != null) {
        	activity.mFrameLayout.removeView(activity.mErrFlyForbid2);
        	activity.mErrFlyForbid2 = null;
        }
    }
}
