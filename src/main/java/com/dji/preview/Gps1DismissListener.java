/*
 * Closes the first GPS protection popup, marks GPS protection as hidden and clears the popup
 * reference. After 800 ms it posts message 2, which makes the handler update the satellite view.
 */
package com.dji.preview;

import android.view.View;

class Gps1DismissListener implements View.OnClickListener {
    final VideoViewActivity activity;

    Gps1DismissListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.popupWindowGps1.dismiss();
        this.activity.bGpsProtectHide = true;
        this.activity.popupWindowGps1 = null;

        activity.handler.sendMessageDelayed(activity.handler.obtainMessage(2,
                Integer.valueOf(0)), 800L);
    }
}
