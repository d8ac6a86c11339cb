/*
 * Timer task that starts a NetworkUtils latency check with true on each run, passing a
 * WifiTimerCallback that routes the result back to the controller.
 */
package dji.gs.control;

import java.util.TimerTask;

import com.utils.NetworkUtils;

class WifiTimerTask extends TimerTask {
    final GroundStationController controller;

    WifiTimerTask(GroundStationController groundStationController) {
        this.controller = groundStationController;
    }

    @Override
    public void run() {
        NetworkUtils.startLatencyCheck(true, new WifiTimerCallback(this));
    }
}
