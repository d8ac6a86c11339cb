/*
 * Drives the SSH session of the extender power screen through message codes. Code 0 on connect
 * reads the repeater info and sets the power radios. Code 1 on disconnect retries the bind through
 * code 6 until bindCount reaches 3. Code 3 rereads the config file and code 4 checks it, code 2
 * reports a bind failure and code 5 finishes the activity. Most state lives in static fields of
 * ExtenderPowerActivity.
 */
package com.dji.SettingUtil;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.connectbot.service.TerminalManager;

class SshMessageHandler extends Handler
{
  final ExtenderPowerActivity activity;

  SshMessageHandler(ExtenderPowerActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Overriding dispatchMessage rather than handleMessage means Runnables posted to this handler
   * never run, and nothing at all is handled once destroyed is set.
   */
  public void dispatchMessage(Message msg)
  {
    if (!ExtenderPowerActivity.destroyed) {
      Log.e("ExtenderPowerActivity", "[dispatchMessage] msg.what = " + msg.what);
      switch (msg.what)
      {
      case 0:
        activity.canChangePower = true;
        Log.e("ExtenderPowerActivity", "===============>MSG_SSH_CONNECTED SshConnectTimes = " + ExtenderPowerActivity.bindCount);
        this.activity.hideProgress();
        activity.bindCount = 0;

        int parserInfoFlag = 0;
        // If parsing throws, the flag stays 0 and neither branch below runs, so the static
        // repeater fields keep their earlier values.
        try {
          parserInfoFlag = this.activity.bridge.relay.parserReapterInfo();
        }
        catch (Exception e2)
        {
        }

        Log.e("ExtenderPowerActivity", "parserInfoFlag = " + parserInfoFlag);
        if (parserInfoFlag == 1) {
          ExtenderPowerActivity.hasConfigFile = false;
          ExtenderPowerActivity.repeaterAddress = this.activity.bridge.relay.getRepeaterSSID();
          ExtenderPowerActivity.pendingValue = this.activity.bridge.relay.getRepeaterTxPower();
        }
        else if (parserInfoFlag == 2) {
          ExtenderPowerActivity.hasConfigFile = true;
          ExtenderPowerActivity.configFileName = this.activity.bridge.relay.getBindedSSID();
          ExtenderPowerActivity.configUser = this.activity.bridge.relay.getBindedMac();
          ExtenderPowerActivity.repeaterAddress = this.activity.bridge.relay.getRepeaterSSID();
          ExtenderPowerActivity.pendingValue = this.activity.bridge.relay.getRepeaterTxPower();
        }

        if (ExtenderPowerActivity.pendingValue != null)
        {
          // Power strings "27" and "15" select the second radio and selection 1. Any other
          // non-null value selects the first radio, and a null leaves both radios as they were.
          if ((ExtenderPowerActivity.pendingValue.equalsIgnoreCase("27")) || (ExtenderPowerActivity.pendingValue.equalsIgnoreCase("15")))
          {
            this.activity.powerRadio1.setChecked(false);
            this.activity.powerRadio2.setChecked(true);
            this.activity.powerSelection = 1;
          }
          else {
            this.activity.powerRadio1.setChecked(true);
            this.activity.powerRadio2.setChecked(false);
            this.activity.powerSelection = 0;
          }
        }
        
        ExtenderPowerActivity.canChangePower = true;
        this.activity.enableControls();
        break;
      case 1:
        if (!ExtenderPowerActivity.destroyed) {
          Log.e("ExtenderPowerActivity", "MSG_SSH_DISCONNECTED  SshConnectTimes= " + ExtenderPowerActivity.bindCount);

          // After three bind attempts the retry loop stops. The failure dialog is shown only if
          // dialogShown says none is already up.
          if (ExtenderPowerActivity.bindCount >= 3) {
            ExtenderPowerActivity.bindCount = 0;
            ExtenderPowerActivity.canChangePower = false;
            this.activity.hideProgress();

            if (!ExtenderPowerActivity.dialogShown) {
              this.activity.showBindFailedDialog();
            }

          }
          else if (ExtenderPowerActivity.sshBound) {
            ExtenderPowerActivity.sshBound = false;
            this.activity.bridge.dispatchDisconnect(true);
            // unbindService throws when the connection is not bound; the exception is swallowed so
            // that the retry is still posted.
            try {
              this.activity.unbindService(this.activity.serviceConnection);
            }
            catch (Exception e2)
            {
            }
            activity.messageHandler.sendMessageDelayed(activity.messageHandler.obtainMessage(6), 1500L);
          }
        }
        break;
      // Code 2 ends the attempt without any retry and shows the failure dialog unless one is
      // already up.
      case 2:
        this.activity.hideProgress();
        ExtenderPowerActivity.canChangePower = false;

        if (!ExtenderPowerActivity.dialogShown) this.activity.showBindFailedDialog(); break;
      case 3:
        // The relay rereads the config file here, and code 4 parses the result one second later.
        this.activity.bridge.relay.ReadConfigFile();
        activity.messageHandler.sendMessageDelayed(activity.messageHandler.obtainMessage(4), 1000L);
        
        break;
      case 4:
        this.activity.hideProgress();
        int parserInfoFlag2 = this.activity.bridge.relay.parserReapterInfo();

        Log.e("ExtenderPowerActivity", "parserInfoFlag = " + parserInfoFlag2);
        // Success needs a parse flag of 1 or 2 and a repeater power that matches powerValue,
        // ignoring case; a null on either side counts as failure.
        if ((parserInfoFlag2 == 1) || (parserInfoFlag2 == 2)) {
          String bbPower = this.activity.bridge.relay.getRepeaterTxPower();
          if ((ExtenderPowerActivity.powerValue != null) && (bbPower != null) && (bbPower.equalsIgnoreCase(ExtenderPowerActivity.powerValue)))
            this.activity.showPowerChangeSuccess();
          else
            this.activity.showPowerChangeFailed();
        }
        else {
          this.activity.showPowerChangeFailed();
        }

        break;
      case 5:
        this.activity.finish();
        break;
      case 6:
        // A bind happens only while power cannot be changed and the activity is alive. Each bind
        // counts toward the limit of 3 that code 1 checks.
        if ((!ExtenderPowerActivity.canChangePower) && (!ExtenderPowerActivity.destroyed)) {
          // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not already
          // running.
          activity.bindService(new Intent(this.activity, TerminalManager.class), this.activity.serviceConnection, 1);
          
          ExtenderPowerActivity.sshBound = true;
          ExtenderPowerActivity.bindCount += 1;
        }

        break;
      }
    }
  }
}
