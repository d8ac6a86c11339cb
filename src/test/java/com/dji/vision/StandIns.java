package com.dji.vision;

import java.io.IOException;

import standins.CameraAlbum;
import standins.DroneDevice;
import standins.ExtenderLevel;
import standins.ExtenderSsh;
import standins.WebServer;

/**
 * Starts the stand-ins of stubs/servers on 127.0.0.1, once a JVM, and points the address settings
 * (CONVENTIONS section 4) at them. Call it before the app's device classes load.
 */
public final class StandIns {
    public static DroneDevice drone;
    public static ExtenderLevel extender;
    public static ExtenderSsh extenderSsh;
    public static CameraAlbum album;
    public static WebServer web;

    public static synchronized void start() {
        if (drone != null) return;
        try {
            drone = new DroneDevice(0);
            extender = new ExtenderLevel(0);
            extenderSsh = new ExtenderSsh(0, "REMOTE_PASSWORD_PLACEHOLDER");
            album = new CameraAlbum(0);
            web = new WebServer(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("device.camera.host", "127.0.0.1");
        System.setProperty("device.camera.port", String.valueOf(drone.port()));
        System.setProperty("device.relay.host", "127.0.0.1");
        System.setProperty("device.relay.port", String.valueOf(extender.port()));
        System.setProperty("net.check.host", "127.0.0.1");
        System.setProperty("device.relay.ssh.port", String.valueOf(extenderSsh.port()));
        System.setProperty("device.album.port", String.valueOf(album.port()));
        System.setProperty("server.url", web.url());
    }
}
