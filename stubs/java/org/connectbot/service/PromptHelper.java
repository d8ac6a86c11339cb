package org.connectbot.service;

import android.os.Handler;

/**
 * Stand-in for ConnectBot's prompt helper (not served): host keys are accepted and the password
 * is given, so nothing is ever asked; it only keeps the handler it is given.
 */
public class PromptHelper {
    private Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
