/*
 * Runs the activity's doc JSON download check off the UI thread and logs whether it returned true
 * or false. Either way it then posts message 1 to the activity's handler, where
 * DocJsonMessageHandler calls parserDocJsonAfterDone.
 */
package com.dji.preview;

import com.common.AppLog;

class DocJsonCheckThread extends Thread {
    final MainActivity activity;

    DocJsonCheckThread(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        if (this.activity.checkDownloadDocJson()) {
            AppLog.log("MainActivity checkDownloadDocJson true");
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(1, null));
            return;
        }
        AppLog.log("MainActivity checkDownloadDocJson false");
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(1, null));
    }
}
