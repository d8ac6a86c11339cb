/*
 * Drives the SSID rename screen on the UI thread through message codes posted by the receiver, the
 * dialog handlers and this handler itself. Its state lives in static fields of RenameSsidActivity,
 * such as modifyAllowed, bindRetryCount, serviceBound, dialogShown and currentSsid, which those
 * classes share. A connect message (0) loads the current repeater settings and schedules a MAC
 * read (7). A disconnect message (1) unbinds and schedules a rebind (6), and after three attempts
 * it shows a failure dialog instead. Message 3 rereads the config and schedules message 4, which
 * checks the reported SSID against newSsid.
 */
package com.dji.SettingUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.connectbot.service.TerminalManager;

class RenameSsidMessageHandler extends Handler {
   final RenameSsidActivity activity;

   RenameSsidMessageHandler(RenameSsidActivity activity) {
      this.activity = activity;
   }

   public void dispatchMessage(Message msg) {
      // super.dispatchMessage is not called, so only the what codes below are acted on, messages
      // carrying a Runnable are not run, and nothing at all is handled once destroyed is set.
      if(!RenameSsidActivity.destroyed) {
         Log.e("RenameSsidActivity", "[dispatchMessage] msg.what = " + msg.what);
         if(msg.what == 0) {
            RenameSsidActivity.modifyAllowed = true;
            Log.e("RenameSsidActivity", "===============>MSG_SSH_CONNECTED SshConnectTimes = " + RenameSsidActivity.bindRetryCount);
            // A successful connect resets the retry counter, so a later disconnect starts a fresh
            // three-attempt cycle.
            this.activity.hideProgress();
            RenameSsidActivity.bindRetryCount = 0;
            int parserInfoFlag = 0;

            // An exception while parsing leaves the flag at 0, which skips both branches below and
            // keeps the earlier SSID values.
            try {
               parserInfoFlag = this.activity.bridge.relay.parserReapterInfo();
            } catch (Exception e) {
            }

            Log.e("RenameSsidActivity", "parserInfoFlag = " + parserInfoFlag);
            // Flags 1 and 2 both refresh the shown SSID and channelParam; only flag 2 also reads
            // the bound MAC and name and sets hasExistingConfig.
            if(parserInfoFlag == 1) {
               RenameSsidActivity.hasExistingConfig = false;
               RenameSsidActivity.currentSsid = this.activity.bridge.relay.getRepeaterSSID();
               this.activity.currentSsidText.setText(RenameSsidActivity.currentSsid);
               RenameSsidActivity.channelParam = this.activity.bridge.relay.getRepeaterTxPower();
            } else if(parserInfoFlag == 2) {
               RenameSsidActivity.hasExistingConfig = true;
               RenameSsidActivity.configMac = this.activity.bridge.relay.getBindedMac();
               RenameSsidActivity.configName = this.activity.bridge.relay.getBindedSSID();
               RenameSsidActivity.currentSsid = this.activity.bridge.relay.getRepeaterSSID();
               this.activity.currentSsidText.setText(RenameSsidActivity.currentSsid);
               RenameSsidActivity.channelParam = this.activity.bridge.relay.getRepeaterTxPower();
            }

            // The MAC config file is read now and parsed one second later by message 7.
            this.activity.bridge.relay.ReadRalayMacConfigFile();
            this.activity.uiHandler.sendMessageDelayed(this.activity.uiHandler.obtainMessage(7), 1000L);

            RenameSsidActivity.modifyAllowed = true;
            this.activity.unlockControls();
         } else if(msg.what == 1) {
            if(!RenameSsidActivity.destroyed) {
               Log.e("RenameSsidActivity", "MSG_SSH_DISCONNECTED  SshConnectTimes= " + RenameSsidActivity.bindRetryCount);
               // At three or more attempts retrying stops: the counter resets, edits stay disabled
               // and the failure dialog appears unless another dialog is already up.
               if(RenameSsidActivity.bindRetryCount >= 3) {
                  RenameSsidActivity.bindRetryCount = 0;
                  RenameSsidActivity.modifyAllowed = false;
                  this.activity.hideProgress();
                  if(!RenameSsidActivity.dialogShown) {
                     this.activity.showBindFailedDialog();
                  }
               } else if(RenameSsidActivity.serviceBound) {
                  RenameSsidActivity.serviceBound = false;
                  this.activity.bridge.dispatchDisconnect(true);

                  try {
                     this.activity.unbindService(this.activity.serviceConnection);
                  } catch (Exception e) {
                  }

                  // Retry binding after a short delay
                  this.activity.uiHandler.sendMessageDelayed(this.activity.uiHandler.obtainMessage(6), 1500L);
               }
            }
         } else if(msg.what == 2) {
            // Message 2 goes straight to the bind failure state without any retry.
            this.activity.hideProgress();
            RenameSsidActivity.modifyAllowed = false;
            if(!RenameSsidActivity.dialogShown) {
               this.activity.showBindFailedDialog();
            }
         } else if(msg.what == 3) {
            // Message 3 rereads the config file, and message 4 parses it one second later.
            this.activity.bridge.relay.ReadConfigFile();
            this.activity.uiHandler.sendMessageDelayed(this.activity.uiHandler.obtainMessage(4), 1000L);
         } else if(msg.what == 4) {
            this.activity.hideProgress();
            int parserInfoFlag1 = this.activity.bridge.relay.parserReapterInfo();
            Log.e("RenameSsidActivity", "parserInfoFlag = " + parserInfoFlag1);
            // Flags other than 1 or 2 count as failure. Success also needs the reported SSID to
            // equal newSsid ignoring case, so "MyRelay" matches "myrelay", while a null on either
            // side counts as failure.
            if(parserInfoFlag1 != 1 && parserInfoFlag1 != 2) {
               this.activity.showModifyFailedDialog();
            } else {
               String realSsid = this.activity.bridge.relay.getRepeaterSSID();
               if(RenameSsidActivity.newSsid != null && realSsid != null && realSsid.equalsIgnoreCase(RenameSsidActivity.newSsid)) {
                  this.activity.showModifySuccessDialog();
               } else {
                  this.activity.showModifyFailedDialog();
               }
            }
         } else if(msg.what == 5) {
            this.activity.finish();
         } else if(msg.what == 6) {
            // A rebind runs only while edits are still disabled, so once a connect message sets
            // modifyAllowed, a pending retry does nothing. Each bind counts as one attempt toward
            // the limit of three.
            if(!RenameSsidActivity.modifyAllowed && !RenameSsidActivity.destroyed) {
               Intent serviceIntent = new Intent(this.activity, TerminalManager.class);
               this.activity.bindService(serviceIntent, this.activity.serviceConnection, Context.BIND_AUTO_CREATE);
               RenameSsidActivity.serviceBound = true;
               ++RenameSsidActivity.bindRetryCount;
            }
         } else if(msg.what == 7) {
            // On flag 1 the repeater MAC is stored lowercased in pendingSsid for the six-character
            // check in RenameSsidVerifyListener. Any other flag sets it to null, which makes that
            // check fail.
            int parserInfoFlag2 = this.activity.bridge.relay.parserReapterMacInfo();
            if(parserInfoFlag2 == 1) {
               RenameSsidActivity.pendingSsid = this.activity.bridge.relay.getRepeaterMac();
               RenameSsidActivity.pendingSsid = RenameSsidActivity.pendingSsid.toLowerCase();
            } else {
               RenameSsidActivity.pendingSsid = null;
            }
         }

      }
   }
}
