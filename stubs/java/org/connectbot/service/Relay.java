/*
 * Runs the extender's shell commands over the bridge's SSH connection, each on its own thread, so
 * every call returns at once. Reads keep stdout in config or mac, writes feed their text to cat on
 * stdin, and any failure reports the link as lost. The parse and get methods read the last kept
 * output, so they see a read only after its thread has finished.
 */
package org.connectbot.service;

import net.schmizz.sshj.common.IOUtils;
import net.schmizz.sshj.connection.channel.direct.Session;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * The range extender's commands over the bridge (ConnectBot's relay, extended for the extender).
 * Calls come from the UI thread, so each command runs on its own thread; the parse and get methods
 * read the last output.
 */
public class Relay {
    private final TerminalBridge bridge;
    private volatile String config = "";
    private volatile String mac = "";
    private String ssid, txPower, bindSsid, bindMac;

    Relay(TerminalBridge bridge) {
        this.bridge = bridge;
    }

    void readNow(String command, boolean isConfig) throws Exception {
        try (Session session = bridge.ssh().startSession()) {
            Session.Command cmd = session.exec(command);
            String out = IOUtils.readFully(cmd.getInputStream()).toString();
            cmd.join(2, TimeUnit.SECONDS);
            if (isConfig) config = out;
            else mac = out.trim();
        }
    }

    private void run(String command, String input, boolean isConfig) {
        new Thread(() -> {
            try {
                if (input == null) {
                    readNow(command, isConfig);
                    return;
                }
                try (Session session = bridge.ssh().startSession()) {
                    Session.Command cmd = session.exec(command);
                    OutputStream stdin = cmd.getOutputStream();
                    stdin.write(input.getBytes(StandardCharsets.UTF_8));
                    stdin.close();
                    cmd.join(2, TimeUnit.SECONDS);
                }
            } catch (Exception e) {
                bridge.lost();
            }
        }, "ssh-relay").start();
    }

    public void ReadConfigFile() {
        run("cat /etc/repeater.conf", null, true);
    }

    public void ReadRalayMacConfigFile() {
        run("cat /sys/class/net/wlan0/address", null, false);
    }

    public void WriteConfigFile(String bindMac, String bindName, String ssid, String txPower) {
        run("cat > /etc/repeater.conf", "ssid=" + ssid + "\ntxpower=" + txPower + "\nbind_ssid=" + bindName + "\nbind_mac=" + bindMac + "\n", true);
    }

    public void WriteDefaultConfigFile(String ssid, String txPower) {
        run("cat > /etc/repeater.conf", "ssid=" + ssid + "\ntxpower=" + txPower + "\n", true);
    }

    public void SetRebootCmd() {
        run("reboot", "", true);
    }

    private void parse() {
        ssid = txPower = bindSsid = bindMac = null;
        for (String line : config.split("\n")) {
            int eq = line.indexOf('=');
            if (eq < 0) continue;
            String key = line.substring(0, eq).trim(), value = line.substring(eq + 1).trim();
            if (key.equals("ssid")) ssid = value;
            else if (key.equals("txpower")) txPower = value;
            else if (key.equals("bind_ssid")) bindSsid = value;
            else if (key.equals("bind_mac")) bindMac = value;
        }
    }

    /** 2: the extender and a bound camera; 1: the extender alone; 0: no config. */
    public int parserReapterInfo() {
        parse();
        if (ssid == null || txPower == null) return 0;
        return bindSsid != null && bindMac != null ? 2 : 1;
    }

    public boolean parserBindedReapterInfo() {
        parse();
        return bindSsid != null && bindMac != null;
    }

    public int parserReapterMacInfo() {
        return mac.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}") ? 1 : 0;
    }

    public String getBindedSSID() {
        parse();
        return bindSsid;
    }

    public String getBindedMac() {
        parse();
        return bindMac;
    }

    public String getRepeaterSSID() {
        parse();
        return ssid;
    }

    public String getRepeaterTxPower() {
        parse();
        return txPower;
    }

    /** The last 6 hex digits of the extender's MAC. */
    public String getRepeaterMac() {
        String hex = mac.replace(":", "");
        return hex.length() < 6 ? hex : hex.substring(hex.length() - 6);
    }
}
