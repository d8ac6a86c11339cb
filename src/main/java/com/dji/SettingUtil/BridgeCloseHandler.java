/*
 * Handles bridge notices whose obj is a TerminalBridge. Only a bridge awaiting close is passed to
 * BindActivity.handleBridgeClosed; others are ignored.
 */
package com.dji.SettingUtil;

import android.os.Handler;
import android.os.Message;

import org.connectbot.service.TerminalBridge;

class BridgeCloseHandler extends Handler {
    final BindActivity activity;

    BridgeCloseHandler(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        TerminalBridge bridge = (TerminalBridge) msg.obj;
        if (bridge.isAwaitingClose()) {
            BindActivity.handleBridgeClosed(this.activity, bridge);
        }
    }
}
