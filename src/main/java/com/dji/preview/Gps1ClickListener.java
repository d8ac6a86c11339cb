/*
 * Hides the first GPS protection layout and gives the second a transparent background, but only
 * when the menu view and both layouts exist. It then opens the second GPS protection dialog.
 */
package com.dji.preview;

import android.view.View;

import com.dji.vision.R;

class Gps1ClickListener implements View.OnClickListener {
    final VideoViewActivity activity;

    Gps1ClickListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (null != this.activity.menuViewGps1) {
            if ((this.activity.mLayoutGps1 != null) && (this.activity.mLayoutGps2 != null)) {
                this.activity.mLayoutGps2.setBackgroundResource(R.drawable.set_attitude_shape_trans_bg);
                this.activity.mLayoutGps1.setVisibility(View.INVISIBLE);
            }
        }
        // The second dialog opens even when the layout views are missing.
        activity.showGpsProtectDialog2();
    }
}
