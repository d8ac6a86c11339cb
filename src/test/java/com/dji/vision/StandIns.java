package com.dji.vision;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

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
        // the host's part: the first bitmap decodes, of bytes and of a file, are made on the main
        // thread, before the app's loader threads make theirs at once (Robolectric's native runtime
        // fails in that race)
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        android.graphics.BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
        try {
            java.io.File first = java.io.File.createTempFile("first", ".png");
            java.nio.file.Files.write(first.toPath(), png.toByteArray());
            android.graphics.BitmapFactory.decodeFile(first.getPath());
            first.delete();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (drone != null) {
            // each test meets an aircraft on the ground, answering, with its card in, in GPS mode
            drone.silent = false;
            drone.cameraInfo = (1 << 2) | (1 << 11);
            drone.gsMode = 2;
            drone.flying = false;
            drone.waypoints.clear();
            drone.missionCount = 0;
            drone.gsOpen = false;
            drone.craftLat = drone.homeLat + 0.0005;
            drone.craftLon = drone.homeLon + 0.0005;
            drone.height = 10f;
            return;
        }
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
        System.setProperty("net.check.port", String.valueOf(java.net.URI.create(web.url()).getPort()));
        System.setProperty("device.relay.ssh.port", String.valueOf(extenderSsh.port()));
        System.setProperty("device.album.port", String.valueOf(album.port()));
        System.setProperty("server.url", web.url());
    }

    /** Waits for the condition, running what the app's threads post to the main thread meanwhile. */
    public static void await(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Connects the phone to a Wi-Fi network of that name, as the app's SSID checks read it. */
    public static void joinWifi(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }
}
