/*
 * Background thread that reads the stored timer values from CameraStateManager, turns them into
 * wheel positions on the owning PickerPopup, and posts PickerUiUpdater to move the wheels on the
 * UI thread.
 */
package com.dji.preview;

import android.app.Activity;

import com.common.AppLog;
import dji.midware.camera.CameraStateManager;
import dji.midware.camera.IntPairA;

class PickerLoadThread extends Thread {
    final PickerPopup owner;

    PickerLoadThread(PickerPopup paramMultiPickerPopup) {
        owner = paramMultiPickerPopup;
    }

    public void run() {
        IntPairA iv = CameraStateManager.getLocationStatus();
        // Kept so ConfirmClickListener can send this value back in place of the first wheel when
        // getIntSettingD(27) is 0.
        owner.fixedFirstValue = iv.first;
        int nowType = CameraStateManager.getIntSettingD(27);
        AppLog.debug("MyPopupNumberPickerDouble2 take photo type = %d", nowType);
        if (nowType == 0) {
            owner.firstIndex = 0;
        } else {
            // This reverses ConfirmClickListener's mapping, so a stored 10 becomes position 7.
            owner.firstIndex = iv.first - 3;
        }
        // 255 maps back to the ∞ entry at position 0, and a count such as 5 maps to position 4.
        if (iv.second == 255) {
            owner.secondIndex = 0;
        } else {
            owner.secondIndex = iv.second - 1;
        }
        AppLog.info(" pickerPos1 %d pickerPos2 %d", owner.firstIndex, owner.secondIndex);
        ((Activity) owner.context).runOnUiThread(new PickerUiUpdater(this));
    }
}
