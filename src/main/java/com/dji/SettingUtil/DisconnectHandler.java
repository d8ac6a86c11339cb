/*
 * Disconnect messages carry a TerminalBridge in obj, and the activity closes that bridge only when
 * the bridge reports it is awaiting close.
 */
package com.dji.SettingUtil;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.connectbot.service.TerminalBridge;

class DisconnectHandler extends Handler
{
  final ExtenderPowerActivity activity;

  DisconnectHandler(ExtenderPowerActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    Log.d("ExtenderPowerActivity", "Someone sending HANDLE_DISCONNECT to parentHandler");
    // msg.obj must be a TerminalBridge; any other object makes this cast throw.
    TerminalBridge bridge = (TerminalBridge)msg.obj;
    if (bridge.isAwaitingClose())
      this.activity.closeBridge(bridge);
  }
}
