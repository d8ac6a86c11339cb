/*
 * Binds the rename screen to the TerminalManager service and finds or opens the SSH bridge the
 * activity uses. On connect it stores the manager and routes the manager's disconnect messages to
 * the activity's handler. It then looks up a connected bridge by the fragment of sshUri and opens
 * a new connection from that URI when none is found. On disconnect it detaches the prompt handler
 * from every bridge and clears the activity's manager and bridge references.
 */
package com.dji.SettingUtil;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import org.connectbot.service.TerminalBridge;
import org.connectbot.service.TerminalManager;

class RenameSsidServiceConnection implements ServiceConnection {
   final RenameSsidActivity activity;

   RenameSsidServiceConnection(RenameSsidActivity activity) {
      this.activity = activity;
   }

   public void onServiceConnected(ComponentName className, IBinder service) {
      Log.d("RenameSsidActivity", "onServiceConnected");
      this.activity.terminalManager = ((TerminalManager.TerminalBinder)service).getService();
      this.activity.terminalManager.disconnectHandler = this.activity.handler;
      Log.d("RenameSsidActivity", String.format("Connected to TerminalManager and found bridges.size=%d", new Object[]{Integer.valueOf(this.activity.terminalManager.bridges.size())}));
      this.activity.terminalManager.setResizeAllowed(true);
      String requestedNickname = null;
      if(this.activity.sshUri != null) {
         // With no sshUri the nickname stays null, and no new connection is opened even if the
         // lookup finds no bridge.
         requestedNickname = this.activity.sshUri.getFragment();
      }

      this.activity.bridge = this.activity.terminalManager.getConnectedBridge(requestedNickname);
      if(requestedNickname != null && this.activity.bridge == null) {
         try {
            Log.d("RenameSsidActivity", String.format("[1]We couldnt find an existing bridge with URI=%s (nickname=%s), so creating one now", new Object[]{this.activity.sshUri.toString(), requestedNickname}));
            // A failed open is logged, and bridge stays null.
            this.activity.bridge = this.activity.terminalManager.openConnection(this.activity.sshUri);
         } catch (Exception e) {
            Log.e("RenameSsidActivity", "Problem while trying to create new requested bridge from URI", e);
         }
      }

   }

   public void onServiceDisconnected(ComponentName name) {
      Log.d("RenameSsidActivity", "onServiceDisconnected");
      // The loop holds the lock on the bridges list so the list cannot change while the handlers
      // are cleared.
      synchronized(this.activity.terminalManager.bridges) {
         for(TerminalBridge bridge : this.activity.terminalManager.bridges) {
            bridge.promptHelper.setHandler(null);
         }
      }

      this.activity.terminalManager = null;
      this.activity.bridge = null;
   }
}
