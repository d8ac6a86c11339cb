/*
 * Drives the bind screen's link to the repeater through numbered messages, all ignored once the
 * activity is destroyed. Code 6 binds the terminal service and counts the attempt. Code 0
 * (connected) reads the bound SSID, MAC and transmit power into the activity and enables its
 * buttons. Code 1 (disconnected) unbinds and schedules code 6 again until three attempts are
 * counted. Code 3 reloads the config file, code 4 checks the bound pair against the chosen
 * repeater, code 2 shows the error dialog and code 5 finishes the activity.
 */
package com.dji.SettingUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dji.vision.R;

import org.connectbot.service.TerminalManager;

class BindStateHandler extends Handler {
    final BindActivity activity;

    BindStateHandler(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Overriding dispatchMessage bypasses any callback and handleMessage, so every code is
        // handled here.
        if (!BindActivity.activityDestroyed) {
            boolean isGetBindedInfo;
            if (msg.what == 0) {
                BindActivity.readyToBind = true;
                this.activity.hideBindProgress();
                BindActivity.connectCount = 0;
                isGetBindedInfo = false;
                try {
                    // An exception while parsing counts as finding no bound repeater, and the
                    // labels then show NA.
                    isGetBindedInfo = this.activity.terminalBridge.relay.parserBindedReapterInfo();
                } catch (Exception e) {
                }
                // Both branches read the transmit power into bindCode; only the SSID and MAC
                // labels depend on the parse result.
                if (isGetBindedInfo) {
                    BindActivity.savedSsid = this.activity.terminalBridge.relay.getBindedSSID();
                    BindActivity.savedMac = this.activity.terminalBridge.relay.getBindedMac();
                    this.activity.bindedSsidView.setText(BindActivity.savedSsid);
                    this.activity.bindedMacView.setText(BindActivity.savedMac);
                    BindActivity.bindCode = this.activity.terminalBridge.relay.getRepeaterTxPower();
                } else {
                    this.activity.bindedSsidView.setText(activity.getString(R.string.NA));
                    this.activity.bindedMacView.setText(activity.getString(R.string.NA));
                    BindActivity.bindCode = this.activity.terminalBridge.relay.getRepeaterTxPower();
                }
                BindActivity.readyToBind = true;
                BindActivity.bindFinished = true;
                this.activity.returnButton.setEnabled(true);
                this.activity.bindButton.setEnabled(true);
                this.activity.scanNewWifiButton.setEnabled(true);
            } else if (msg.what == 1) {
                if (!BindActivity.activityDestroyed) {
                    // Retry loop: code 6 binds and raises connectCount, and a disconnect unbinds
                    // and posts 6 after 1500 ms. From 0, three binds by code 6 bring the count to
                    // 3, and the next disconnect resets it and shows the error instead.
                    if (BindActivity.connectCount >= 3) {
                        BindActivity.connectCount = 0;
                        BindActivity.readyToBind = false;
                        this.activity.hideBindProgress();
                        // The dialog listeners clear dialogShown when dismissed; until then a
                        // second error dialog is not opened.
                        if (!BindActivity.dialogShown) {
                            this.activity.showRepeaterInfoError();
                        }
                    } else if (BindActivity.serviceBound) {
                        BindActivity.serviceBound = false;
                        this.activity.terminalBridge.dispatchDisconnect(true);
                        try {
                            this.activity.unbindService(this.activity.serviceConnection);
                        } catch (Exception e) {
                        }
                        this.activity.uiHandler.sendMessageDelayed(this.activity.uiHandler.obtainMessage(6), 1500);
                    }
                }
            } else if (msg.what == 2) {
                this.activity.hideBindProgress();
                BindActivity.readyToBind = false;
                if (!BindActivity.dialogShown) {
                    this.activity.showRepeaterInfoError();
                }
            } else if (msg.what == 3) {
                this.activity.terminalBridge.relay.ReadConfigFile();
                // Code 4 parses the bound repeater info 1000 ms after the config is read.
                this.activity.uiHandler.sendMessageDelayed(this.activity.uiHandler.obtainMessage(4), 1000);
            } else if (msg.what == 4) {
                this.activity.hideBindProgress();
                if (this.activity.terminalBridge.relay.parserBindedReapterInfo()) {
                    BindActivity.savedSsid = this.activity.terminalBridge.relay.getBindedSSID();
                    BindActivity.savedMac = this.activity.terminalBridge.relay.getBindedMac();
                    this.activity.bindedSsidView.setText(BindActivity.savedSsid);
                    this.activity.bindedMacView.setText(BindActivity.savedMac);
                    // A match needs both SSID and MAC equal to the chosen repeater's, ignoring
                    // case.
                    if (BindActivity.savedSsid.equalsIgnoreCase(BindActivity.repeaterName) &&
                            BindActivity.savedMac.equalsIgnoreCase(BindActivity.repeaterMac)) {
                        this.activity.showMatchSuccess();
                    } else {
                        this.activity.showMatchFailed();
                    }
                } else {
                    this.activity.bindedSsidView.setText(activity.getString(R.string.NA));
                    this.activity.bindedMacView.setText(activity.getString(R.string.NA));
                    this.activity.showMatchFailed();
                }
            } else if (msg.what == 5) {
                this.activity.finish();
            } else if (msg.what != 6) {
            } else {
                // Once connected, readyToBind blocks this, so a late code 6 does not bind a second
                // time.
                if (!BindActivity.readyToBind && !BindActivity.activityDestroyed) {
                    this.activity.bindService(new Intent(this.activity, TerminalManager.class), this.activity.serviceConnection, Context.BIND_AUTO_CREATE);
                    BindActivity.serviceBound = true;
                    BindActivity.connectCount++;
                }
            }
        }
    }
}
