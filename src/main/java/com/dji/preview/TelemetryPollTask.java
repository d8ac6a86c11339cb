/*
 * Timer task that copies telemetry from CameraStateManager into barView's fields and posts a
 * FlyStateLayoutUpdater to the UI thread. When pushing is off, it posts ClearTextRunnable instead
 * and stops. When sensor value 15 is nonzero, it skips the tick entirely. Values 8 to 11 fill
 * values[0] to values[3], the first pair may be replaced by the phone position, and angleY becomes
 * the bearing from the first pair to the second.
 */
package com.dji.preview;

import java.util.TimerTask;

import com.common.AppGlobals;
import dji.midware.camera.ControllerTcpClient;
import dji.midware.camera.CameraStateManager;

class TelemetryPollTask extends TimerTask {
    final FlyStateBarView barView;
    /**
     * Starts at 1 and grows by one on each tick that gets past both early returns; nothing in this
     * task reads it.
     */
    int tickCount;
    
    TelemetryPollTask(final FlyStateBarView barView) {
        super();
        this.barView = barView;
        this.tickCount = 1;
    }
    
    @Override
    public void run() {
        if (!ControllerTcpClient.getInstance().isPushEnabled()) {
            this.barView.activity.runOnUiThread(new ClearTextRunnable(this));
            return;
        }
        if ((int)CameraStateManager.getSensorValue(15) != 0) {
            return;
        }
        for (int i = 8; i < 12; ++i) {
            // Index i lands at i - 8, so sensor 10 goes to values[2].
            this.barView.values[i - 8] = CameraStateManager.getSensorValue(i);
        }
        // use the phone position as the reference point while the phone icon is shown
        if (this.barView.phoneIcon.getVisibility() == 0 && AppGlobals.phoneLatitude != 0.0) {
            this.barView.values[0] = AppGlobals.phoneLatitude;
            this.barView.values[1] = AppGlobals.phoneLongitude;
        }
        this.barView.angleY = this.barView.bearingTo(this.barView.values[0], this.barView.values[1], this.barView.values[2], this.barView.values[3]);
        // The globals always take the values[2] and values[3] pair, which the phone override never
        // touches.
        AppGlobals.latitude = this.barView.values[2];
        AppGlobals.longitude = this.barView.values[3];
        this.barView.lastValue = (int)CameraStateManager.getSensorValue(3);
        this.barView.angleT = CameraStateManager.getSensorValue(5);
        this.barView.angleU = CameraStateManager.getSensorValue(4);
        this.barView.heightValue = CameraStateManager.getSensorValue(6);
        this.barView.angleW = CameraStateManager.getSensorValue(7);
        // Checked again so that no update is posted if pushing stopped during the reads.
        if (ControllerTcpClient.getInstance().isPushEnabled()) {
            this.barView.activity.runOnUiThread(new FlyStateLayoutUpdater(this));
        }
        ++this.tickCount;
    }
}
