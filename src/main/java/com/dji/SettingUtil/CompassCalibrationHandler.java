/*
 * Refreshes the compass calibration activity when message code 1 arrives; other codes are ignored.
 */
package com.dji.SettingUtil;

import android.os.Handler;
import android.os.Message;

class CompassCalibrationHandler implements Handler.Callback {
    final CompassCalibrationActivity activity;

    CompassCalibrationHandler(CompassCalibrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.refreshCalibration();
                break;
        }
        // Returning false lets the Handler's own handleMessage run too.
        return false;
    }
}
