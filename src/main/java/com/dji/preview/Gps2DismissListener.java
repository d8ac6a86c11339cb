/*
 * Closes the second GPS protection popup. When the first GPS menu view and both layouts exist, it
 * also restores the second layout's normal background and shows the first layout again, which
 * undoes the changes Gps1ClickListener makes.
 */
package com.dji.preview;

import android.view.View;

import com.dji.vision.R;

class Gps2DismissListener implements View.OnClickListener {
    final VideoViewActivity activity;

    Gps2DismissListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.popupWindowGps2.dismiss();
        this.activity.popupWindowGps2 = null;

        if (null != activity.menuViewGps1)
            if ((activity.mLayoutGps1 != null) && (activity.mLayoutGps2 != null)) {
                activity.mLayoutGps2.setBackgroundResource(R.drawable.set_attitude_shape_bg);
                activity.mLayoutGps1.setVisibility(View.VISIBLE);
            }
    }
}
