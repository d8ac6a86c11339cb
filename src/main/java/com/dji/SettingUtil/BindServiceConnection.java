/*
 * Links the bind activity to the terminal service. On connect it stores the service, routes
 * disconnect notices to the activity's handler and allows resizing. It then finds, or else opens,
 * the bridge named by the fragment of the activity's sshUri. On disconnect it detaches every
 * bridge's prompt handler and clears both references.
 */
package com.dji.SettingUtil;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Iterator;

import org.connectbot.service.TerminalBridge;
import org.connectbot.service.TerminalManager;

class BindServiceConnection implements ServiceConnection {
    final BindActivity activity;

    BindServiceConnection(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder must be a TerminalManager.TerminalBinder, or this cast throws.
        this.activity.terminalManager = ((TerminalManager.TerminalBinder) service).getService();
        this.activity.terminalManager.disconnectHandler = this.activity.handler;
        this.activity.terminalManager.setResizeAllowed(true);
        String fragment = null;
        if (this.activity.sshUri != null) {
            fragment = this.activity.sshUri.getFragment();
        }
        this.activity.terminalBridge = this.activity.terminalManager.getConnectedBridge(fragment);
        // With no fragment nothing is opened, and if openConnection throws, the bridge stays null.
        if (fragment != null && this.activity.terminalBridge == null) {
            try {
                this.activity.terminalBridge = this.activity.terminalManager.openConnection(this.activity.sshUri);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Iterator it;
        // terminalManager must still be set from onServiceConnected here, and the bridges list is
        // walked under its own lock.
        synchronized (this.activity.terminalManager.bridges) {
            it = this.activity.terminalManager.bridges.iterator();
            while (it.hasNext()) {
                ((TerminalBridge) it.next()).promptHelper.setHandler(null);
            }
        }
        this.activity.terminalManager = null;
        this.activity.terminalBridge = null;
    }
}
