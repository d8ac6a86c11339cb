/*
 * Timer task that clears the activity's static first flag when it fires, so later reads of
 * MainActivity.first return false.
 */
package com.dji.preview;

import java.util.TimerTask;

class FirstLaunchResetTask extends TimerTask {
    final MainActivity activity;

    FirstLaunchResetTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        MainActivity.first = false;
    }
}
