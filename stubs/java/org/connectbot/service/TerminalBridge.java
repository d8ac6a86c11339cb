/*
 * Connects over SSH on a background thread, accepting any host key and taking the password from a
 * system property, where ConnectBot asks through its PromptHelper; a close is reported once.
 */
package org.connectbot.service;

import android.content.Intent;
import android.net.Uri;

import net.schmizz.sshj.SSHClient;
import net.schmizz.sshj.transport.verification.PromiscuousVerifier;

/**
 * Stand-in for ConnectBot's terminal bridge (not served): one SSH connection over sshj, with the
 * range extender's commands in {@link #relay}.
 */
public class TerminalBridge {
    public final Relay relay;
    public final PromptHelper promptHelper = new PromptHelper();
    final String nickname;
    private final TerminalManager manager;
    private final Uri uri;
    private volatile SSHClient ssh;
    private volatile boolean awaitingClose;

    TerminalBridge(TerminalManager manager, Uri uri) {
        this.manager = manager;
        this.uri = uri;
        this.nickname = uri.getFragment();
        this.relay = new Relay(this);
    }

    SSHClient ssh() {
        return ssh;
    }

    void start() {
        new Thread(() -> {
            try {
                SSHClient client = new SSHClient();
                client.addHostKeyVerifier(new PromiscuousVerifier());
                client.connect(uri.getHost(), uri.getPort() < 0 ? 22 : uri.getPort());
                client.authPassword(uri.getUserInfo(), System.getProperty("device.relay.ssh.password", "REMOTE_PASSWORD_PLACEHOLDER"));
                ssh = client;
                relay.readNow("cat /etc/repeater.conf", true);
                manager.sendBroadcast(new Intent("android.intent.action.sshconnect"));
            } catch (Exception e) {
                lost();
            }
        }, "ssh-bridge").start();
    }

    void lost() {
        if (awaitingClose) return;
        awaitingClose = true;
        close();
        manager.onDisconnected(this, false);
    }

    private void close() {
        try {
            if (ssh != null) ssh.disconnect();
        } catch (Exception e) {
            // closed already
        }
    }

    /** Closes the link; the close is reported to the manager's disconnect handler. */
    public void dispatchDisconnect(boolean immediate) {
        if (awaitingClose) return;
        awaitingClose = true;
        new Thread(() -> {
            close();
            manager.onDisconnected(this, true);
        }).start();
    }

    public boolean isAwaitingClose() {
        return awaitingClose;
    }
}
