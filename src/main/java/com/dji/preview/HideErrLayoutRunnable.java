/*
 * Removes mErrLayout1, which ResetStatusIconsRunnable adds on disconnect, and reverses that
 * runnable's steps: normal state, Wi-Fi icon resumed and the electric view enabled. With no layout
 * shown it does nothing.
 */
package com.dji.preview;

class HideErrLayoutRunnable implements Runnable {
	final VideoViewActivity activity;
	HideErrLayoutRunnable(VideoViewActivity activity){
		this.activity = activity;
	}
    public void run() {
        if (activity.mErrLayout1 != null) {
            activity.onNormalState();
            activity.mFrameLayout.removeView(activity.mErrLayout1);
            activity.mErrLayout1 = null;
            activity.mWifiImage.onResume();
            activity.SetEnableEelecView(true);
        }
    }
}
