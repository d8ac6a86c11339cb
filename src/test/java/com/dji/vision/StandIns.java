package com.dji.vision;

/**
 * Starts the stand-ins of stubs/servers on 127.0.0.1 and points the address settings
 * (CONVENTIONS section 4) at them. None exist yet.
 */
public final class StandIns {
    private static boolean started;

    public static synchronized void start() {
        if (started) return;
        started = true;
    }
}
