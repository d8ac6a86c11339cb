/*
 * Latency-check callback that forwards the result object to the controller's handler as a what 3
 * message, but only while the mission manager is active and a handler exists; otherwise the result
 * is dropped.
 */
package dji.gs.control;

import android.util.Log;

import com.dji.util.callback.ResultCallback;

class WifiTimerCallback implements ResultCallback {
    final WifiTimerTask task;

    WifiTimerCallback(WifiTimerTask wifiTimerTask) {
        this.task = wifiTimerTask;
    }

    @Override
    public void onResult(Object obj) {
        if (this.task.controller.missionManager.isActive()) {
            Log.d("", "timerWifi timerWifi timerWifi");
            if (this.task.controller.handler != null) {
                this.task.controller.handler.sendMessage(this.task.controller.handler.obtainMessage(3, obj));
            }
        }
    }
}
