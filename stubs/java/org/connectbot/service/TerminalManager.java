package org.connectbot.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ConnectBot terminal service (not served), a thin replacement over sshj: each
 * bridge is one SSH connection to the range extender, opened in the background. It broadcasts
 * android.intent.action.sshconnect once the link is up and sshdisconnect when it fails or drops.
 */
public class TerminalManager extends Service {
    public Handler disconnectHandler;
    public final List<TerminalBridge> bridges = new ArrayList<>();
    private boolean resizeAllowed;

    public class TerminalBinder extends Binder {
        public TerminalManager getService() {
            return TerminalManager.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new TerminalBinder();
    }

    public void setResizeAllowed(boolean allowed) {
        resizeAllowed = allowed;
    }

    /** The open bridge with this nickname, or null. */
    public TerminalBridge getConnectedBridge(String nickname) {
        synchronized (bridges) {
            for (TerminalBridge bridge : bridges) {
                if (bridge.nickname.equals(nickname) && !bridge.isAwaitingClose()) return bridge;
            }
        }
        return null;
    }

    /** ssh://user@host:port/#nickname; returns at once, connects in the background. */
    public TerminalBridge openConnection(Uri uri) throws Exception {
        TerminalBridge bridge = new TerminalBridge(this, uri);
        synchronized (bridges) {
            bridges.add(bridge);
        }
        bridge.start();
        return bridge;
    }

    void onDisconnected(TerminalBridge bridge, boolean closing) {
        synchronized (bridges) {
            bridges.remove(bridge);
        }
        if (closing && disconnectHandler != null) {
            disconnectHandler.obtainMessage(0, bridge).sendToTarget();
        } else {
            sendBroadcast(new Intent("android.intent.action.sshdisconnect"));
        }
    }
}
