/*
 * Handles messages for the activity's handler: code 1 calls parserDocJsonAfterDone and any other
 * code is ignored. Returning false lets the Handler's own handleMessage run afterwards as well.
 */
package com.dji.preview;

import android.os.Handler;
import android.os.Message;

class DocJsonMessageHandler implements Handler.Callback {
    final MainActivity activity;

    DocJsonMessageHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.parserDocJsonAfterDone();
                return false;
            default:
                return false;
        }
    }
}
