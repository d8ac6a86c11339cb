/*
 * Ties the extender power activity to the terminal service and keeps the activity's
 * terminalManager and bridge fields in step with that binding. On connect it takes the service
 * from the binder, routes disconnects to the activity's uiHandler, then reuses or opens an SSH
 * bridge named by the URI fragment. On disconnect it detaches every bridge's prompt handler and
 * clears both fields.
 */
package com.dji.SettingUtil;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import org.connectbot.service.TerminalBridge;
import org.connectbot.service.TerminalManager;

class ExtenderServiceConnection
  implements ServiceConnection
{
  final ExtenderPowerActivity activity;

  ExtenderServiceConnection(ExtenderPowerActivity paramExtenderPowerActivity)
  {
    this.activity = paramExtenderPowerActivity;
  }

  public void onServiceConnected(ComponentName paramComponentName, IBinder service)
  {
    Log.d("ExtenderPowerActivity", "onServiceConnected");
	this.activity.terminalManager = ((TerminalManager.TerminalBinder)service).getService();

	this.activity.terminalManager.disconnectHandler = this.activity.uiHandler;

    String str = null;
    
    Log.d("ExtenderPowerActivity", String.format("Connected to TerminalManager and found bridges.size=%d", new Object[] {Integer.valueOf(this.activity.terminalManager.bridges.size()) }));
     
    this.activity.terminalManager.setResizeAllowed(true);
     
    // With no sshUri the nickname stays null, so only the lookup runs and no new connection is
    // attempted.
    if (this.activity.sshUri != null) {
      str = this.activity.sshUri.getFragment();
    }
	this.activity.bridge = this.activity.terminalManager.getConnectedBridge(str);     
	// A new bridge is opened only when a nickname exists and no connected bridge matched it; if
	// opening throws, the error is logged and bridge stays null.
	if ((str != null) && (this.activity.bridge == null)) {
    
      try {
		Log.d("ExtenderPowerActivity", String.format("[1]We couldnt find an existing bridge with URI=%s (nickname=%s), so creating one now", new Object[] { this.activity.sshUri.toString(), str }));
        
		this.activity.bridge = this.activity.terminalManager.openConnection(this.activity.sshUri);
       
      }
      catch (Exception e) {
    	  Log.e("ExtenderPowerActivity", "Problem while trying to create new requested bridge from URI", e);
       
      }
    }
  }

  public void onServiceDisconnected(ComponentName arg0) {
	    Log.d("ExtenderPowerActivity", "onServiceDisconnected");

	    // Locks the shared bridges list while each prompt helper's handler is cleared, so the list
	    // cannot change during the loop.
	    synchronized (this.activity.terminalManager.bridges) {
      for (TerminalBridge bridge : this.activity.terminalManager.bridges) {
          bridge.promptHelper.setHandler(null);
      }
	    }
	    this.activity.terminalManager = null;
	    this.activity.bridge = null;
  }
}
