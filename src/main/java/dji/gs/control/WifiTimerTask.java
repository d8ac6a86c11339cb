package dji.gs.control;

import java.util.TimerTask;

import dji.midware.util.NetworkUtils;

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
