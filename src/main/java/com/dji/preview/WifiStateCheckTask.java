/*
 * Timer task that, on each run, calls the activity's CheckWifiState on the Timer's background
 * thread rather than the UI thread.
 */
package com.dji.preview;

import java.util.TimerTask;

class WifiStateCheckTask extends TimerTask {
    final MainActivity activity;

    WifiStateCheckTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        this.activity.CheckWifiState();
    }
}
