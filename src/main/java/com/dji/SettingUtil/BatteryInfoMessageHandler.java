/*
 * Maps handler message codes to the battery info activity's progress indicator: 1 shows it, 2
 * hides it, and other codes do nothing.
 */
package com.dji.SettingUtil;

import android.os.Handler;
import android.os.Message;

class BatteryInfoMessageHandler implements Handler.Callback {
    final BatteryInfoActivity activity;

    BatteryInfoMessageHandler(BatteryInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every branch returns false, so the Handler's own handleMessage still runs after this
        // callback.
        switch (msg.what) {
            case 1:
                this.activity.showProgress();
                return false;
            case 2:
                this.activity.hideProgress();
                return false;
            default:
                return false;
        }
    }
}
