/*
 * Closes the LED detail popup and drops the activity's reference to it, so the popup field must be
 * non-null when the click arrives.
 */
package com.dji.preview;

import android.view.View;

class LedDetailWindowDismissListener implements View.OnClickListener {
    final VideoViewActivity activity;

    LedDetailWindowDismissListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.popupLedDetailWindow.dismiss();
        this.activity.popupLedDetailWindow = null;
    }
}
