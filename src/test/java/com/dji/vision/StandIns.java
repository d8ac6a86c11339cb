package com.dji.vision;

import java.io.IOException;

import standins.DroneDevice;
import standins.ExtenderLevel;

/**
 * Starts the stand-ins of stubs/servers on 127.0.0.1, once a JVM, and points the address settings
 * (CONVENTIONS section 4) at them. Call it before the app's device classes load.
 */
public final class StandIns {
    public static DroneDevice drone;
    public static ExtenderLevel extender;

    public static synchronized void start() {
        if (drone != null) return;
        try {
            drone = new DroneDevice(0);
            extender = new ExtenderLevel(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("device.camera.host", "127.0.0.1");
        System.setProperty("device.camera.port", String.valueOf(drone.port()));
        System.setProperty("device.relay.host", "127.0.0.1");
        System.setProperty("device.relay.port", String.valueOf(extender.port()));
        System.setProperty("net.check.host", "127.0.0.1");
    }
}
