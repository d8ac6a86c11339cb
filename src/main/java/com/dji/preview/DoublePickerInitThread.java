package com.dji.preview;

import android.app.Activity;

import com.common.AppLog;

import dji.midware.camera.CameraStateManager;
import dji.midware.camera.IntPairB;

class DoublePickerInitThread extends Thread {
    final DoublePickerPopup picker;

    DoublePickerInitThread(DoublePickerPopup p) {
        this.picker = p;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        // Runs on this worker thread and writes the indices from here before handing off to the UI
        // thread.
        IntPairB pair = CameraStateManager.getAttitudeInfo();
        this.picker.firstIndex = this.picker.toPickerIndex(pair.first);
        this.picker.secondIndex = pair.second;
        // The first three rows have one value fewer on the second wheel for this product
        if (CameraStateManager.hasProductModel() && (this.picker.firstIndex == 0 || this.picker.firstIndex == 1 || this.picker.firstIndex == 2) && this.picker.secondIndex >= 1) {
            // Example: code 5 with second value 2 gives row 1 and second index 1. A second value
            // of 0 is left as it is.
            this.picker.secondIndex--;
        }
        // context must be an Activity, because the wheel updates are posted to its UI thread.
        AppLog.logFormat(" 分辨率 pos %x ,fov = %d", Integer.valueOf(pair.first), Integer.valueOf(pair.second));
        ((Activity) this.picker.context).runOnUiThread(new DoublePickerInitUiTask(this));
    }
}
