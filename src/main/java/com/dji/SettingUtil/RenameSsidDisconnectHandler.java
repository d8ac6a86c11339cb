/*
 * Handler for disconnect messages whose obj is a TerminalBridge. It asks the activity to close
 * that bridge only if the bridge reports it is awaiting close, and otherwise ignores the message.
 */
package com.dji.SettingUtil;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.connectbot.service.TerminalBridge;

class RenameSsidDisconnectHandler extends Handler {
   final RenameSsidActivity activity;

   RenameSsidDisconnectHandler(RenameSsidActivity activity) {
      this.activity = activity;
   }

   public void handleMessage(Message msg) {
      Log.d("RenameSsidActivity", "Someone sending HANDLE_DISCONNECT to parentHandler");
      TerminalBridge bridge = (TerminalBridge)msg.obj;
      if(bridge.isAwaitingClose()) {
         this.activity.closeBridge(bridge);
      }

   }
}
