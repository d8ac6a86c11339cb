/*
 * Click handler for the picker popup's OK button that turns the two wheel positions into the pair
 * of values passed to the popup's callback.
 */
package com.dji.preview;

import android.view.View;

import com.common.AppLog;
import dji.midware.camera.CameraStateManager;

class ConfirmClickListener implements View.OnClickListener {
    final PickerPopup owner;

    ConfirmClickListener(PickerPopup paramMultiPickerPopup) {
        owner = paramMultiPickerPopup;
    }

    public void onClick(View paramAnonymousView) {
        // With the 3 to 60 interval labels built in SubMenuItemClickListener, position 0 is 3, so
        // position 7 sends 10.
        int productType = owner.firstIndex + 3;
        int nowType = CameraStateManager.getIntSettingD(27);
        AppLog.debug("onclick take photo type = %d", nowType);

        if (nowType == 0) {
            productType = owner.fixedFirstValue;
        }

        // entry 0 of the count picker ("∞") is sent as 255
        int index = owner.secondIndex + 1;
        // Other count positions map to 2 to 254, e.g. position 1 sends 2.
        if (owner.secondIndex == 0) {
            index = 255;
        }
        owner.callback.onValueSelected(productType, index);
    }
}
