/*
 * Closes the third GPS protection popup and clears the activity's reference to it, so the popup
 * must be non-null when the click arrives.
 */
package com.dji.preview;

import android.view.View;

class Gps3DismissListener implements View.OnClickListener {
    final VideoViewActivity activity;

    Gps3DismissListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.popupWindowGps3.dismiss();
        this.activity.popupWindowGps3 = null;
    }
}
