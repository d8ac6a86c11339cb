/*
 * Calls the activity's UpdateLight on whatever thread runs it; it holds no state of its own.
 */
package com.dji.preview;

class LightUpdateTask implements Runnable {
    final MainActivity activity;

    LightUpdateTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.UpdateLight();
    }
}
