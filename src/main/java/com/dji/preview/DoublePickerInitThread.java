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
        // Runs on this worker thread and computes the indices here; they are written on the UI
        // thread.
        IntPairB pair = CameraStateManager.getAttitudeInfo();
        final int first = this.picker.toPickerIndex(pair.first);
        int second = pair.second;
        // The first three rows have one value fewer on the second wheel for this product
        if (CameraStateManager.hasProductModel() && (first == 0 || first == 1 || first == 2) && second >= 1) {
            // Example: code 5 with second value 2 gives row 1 and second index 1. A second value
            // of 0 is left as it is.
            second--;
        }
        // context must be an Activity, because the wheel updates are posted to its UI thread.
        AppLog.logFormat(" 分辨率 pos %x ,fov = %d", Integer.valueOf(pair.first), Integer.valueOf(pair.second));
        final int secondIndex = second;
        ((Activity) this.picker.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                picker.firstIndex = first;
                picker.secondIndex = secondIndex;
                new DoublePickerInitUiTask(DoublePickerInitThread.this).run();
            }
        });
    }
}
