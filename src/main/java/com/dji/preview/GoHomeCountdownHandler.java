/*
 * Drives the go-home countdown dialog and the delayed GPS warning through messages on the
 * activity's handler. Message 1 lowers the remaining seconds and queues itself again one second
 * later; when the count reaches zero, it turns video mode off and closes the dialog. Message 2
 * marks GPS protection as hidden and colours the satellite count yellow.
 */
package com.dji.preview;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.dji.vision.R;

import app.geo.GeoUtils;
import dji.midware.camera.CameraStateManager;

class GoHomeCountdownHandler implements Handler.Callback {
    final VideoViewActivity activity;

    GoHomeCountdownHandler(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // one-second tick of the go-home countdown
                if (activity.mGohomeDialog != null) {
                    // Example: with mTotalDelayTime at 10, this tick makes it 9, the title shows 9
                    // and the next tick is queued. The tick that brings the count to 0 ends the
                    // chain instead.
                    activity.mTotalDelayTime--;
                    if (activity.mTotalDelayTime > 0) {
                        String strgmail = GeoUtils.getFormattedString(activity, R.string.electriciry_go_home_after_10s_format,
                                Integer.valueOf(activity.mTotalDelayTime));
                        activity.mGohomeDialog.setTitle(strgmail);
                        activity.handler.sendMessageDelayed(activity.handler.obtainMessage(1, Integer.valueOf(0)), 1000L);

                    } else {
                        CameraStateManager.setVideoMode(false);
                        activity.mGohomeDialog.dismiss();
                        activity.mGohomeDialog = null;
                    }
                }
                break;
            case 2:
                activity.bGpsProtectHide = true;
                activity.imgSatelliteView.statelliteProcess(activity.bGpsProtectHide);
                activity.mSatelliteNum.setTextColor(Color.YELLOW);

            default:
                break;
        }
        return false;
    }
}
