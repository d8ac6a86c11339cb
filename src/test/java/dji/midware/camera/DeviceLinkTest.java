/*
 * Exercises the camera and flight link against the local drone: commands and their echoed state,
 * telemetry polling, a ground-station mission, checksum refusal, heartbeat loss and the extender
 * level. @Before opens the controller link, waits until it pushes and starts the preview timer,
 * and @After cancels that timer and releases both clients. The local await runs nothing on the
 * main looper, so it only suits state that background threads change.
 */
package dji.midware.camera;

import com.dji.vision.StandIns;

import dji.midware.transport.relay.CameraRelayClient;
import dji.midware.transport.relay.LevelMonitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Timer;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeviceLinkTest {
    private Timer preview;

    /**
     * The condition is checked before any sleep, so one already true returns at once; otherwise it
     * is polled every 20 ms until the deadline.
     */
    static void await(BooleanSupplier condition, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    @Before
    public void connect() throws Exception {
        StandIns.start();
        // Needed on the first run too, when the drone has just been created and start() reset none
        // of its fields.
        StandIns.drone.silent = false;
        ControllerTcpClient.getInstance();
        await(() -> ControllerTcpClient.getInstance().isPushEnabled(), 5000);
        preview = CameraStateManager.startPreviewTimer();
    }

    @After
    public void release() {
        preview.cancel();
        ControllerTcpClient.release();
        CameraRelayClient.release();
    }

    @Test
    public void cameraCommandsActOnTheAircraftAndItsStateComesBack() throws Exception {
        await(() -> CameraStateManager.isSpecialFlag11(), 3000);
        int before = StandIns.drone.photosTaken;
        // 0 means accepted, and the drone has counted the photo by the time takePhoto returns.
        assertEquals(0, CameraStateManager.takePhoto());
        assertEquals(before + 1, StandIns.drone.photosTaken);

        assertEquals(0, CameraStateManager.startRecord(false));
        await(() -> CameraStateManager.isSpecialModeOn(), 3000);
        assertEquals(0, CameraStateManager.stopRecord());
        await(() -> !CameraStateManager.isSpecialModeOn(), 3000);

        assertTrue(CameraStateManager.setFloatValue(55.5f));
        assertEquals(55.5f, CameraStateManager.getFloatSetting(), 0.001f);
        // A value written through command 18 reads back through setting 19.
        assertEquals(0, CameraStateManager.setCommand(18, 3));
        assertEquals(3, CameraStateManager.getIntSetting(19));
    }

    @Test
    public void flightTelemetryIsPolledAndDecoded() throws Exception {
        Timer sensors = CameraStateManager.startCameraTimer();
        Timer power = CameraStateManager.startStatePolling();
        // The finally block cancels both timers even when an assertion fails.
        try {
            await(() -> CameraStateManager.getSensorValue(15) == 0, 3000);
            assertEquals(StandIns.drone.satellites, CameraStateManager.getGpsStatus());
            assertEquals(StandIns.drone.craftLat, CameraStateManager.getSensorValue(10), 1e-9);
            assertEquals(StandIns.drone.homeLon, CameraStateManager.getSensorValue(9), 1e-9);
            assertEquals(10.0, CameraStateManager.getSensorValue(6), 1e-6);
            await(() -> CameraStateManager.getFieldByte(0) == StandIns.drone.batteryPercent, 3000);
            await(() -> CameraStateManager.getCalibrationValue(1) == 900, 3000);
            // start() never resets homeLat, so later tests in this JVM see 22.6 as home, with the
            // aircraft placed relative to it.
            assertEquals(0, CameraStateManager.sendHomePoint(22.6, 114.0));
            assertEquals(22.6, StandIns.drone.homeLat, 1e-9);
        } finally {
            sensors.cancel();
            power.cancel();
        }
    }

    @Test
    public void groundStationMissionGoesUpAndComesBack() throws Exception {
        assertTrue(DroneLink.enableTracking());
        await(() -> StatusReader.getProgress() == 2, 3000);
        assertEquals(3, StatusReader.getState());

        PointSettings mission = new PointSettings();
        mission.pointIndex = 1;
        assertTrue(DroneLink.sendPointSettings(mission));
        PointData point = new PointData();
        point.index = 0;
        // Points travel in radians, and the read-back must match within 1e-12.
        point.latitude = Math.toRadians(22.51);
        point.longitude = Math.toRadians(113.91);
        point.altitude = 40f;
        assertTrue(DroneLink.uploadPoint(point));
        PointData back = DroneLink.fetchPointData(0);
        assertNotNull(back);
        assertEquals(point.latitude, back.latitude, 1e-12);
        assertEquals(40f, back.altitude, 0);

        assertEquals(1, DroneLink.getPointIndex());
        await(() -> StatusReader.getProgress() == 11, 3000);
        // The attitude reader reports the point's latitude as pitch and its longitude as roll, in
        // degrees.
        await(() -> Math.abs(AttitudeReader.getPitch() - 22.51) < 1e-9, 3000);
        assertEquals(113.91, AttitudeReader.getRoll(), 1e-9);
        assertTrue(DroneLink.disableTracking());
    }

    @Test
    public void aFrameWithABadChecksumIsRefused() throws Exception {
        StandIns.drone.batteryPercent = 43; // what any poll still running would read
        // Byte 11 of the payload reads back as field byte 0; frames pushed with a last argument of
        // true carry a bad checksum and are expected to be dropped.
        byte[] power = new byte[12];
        power[11] = 42;
        StandIns.drone.push(0x4A, 0x53, power, true);
        power[11] = 43;
        StandIns.drone.push(0x4A, 0x53, power, false);
        await(() -> CameraStateManager.getFieldByte(0) == 43, 3000);
        power[11] = 44;
        StandIns.drone.push(0x4A, 0x53, power, true);
        // A refused frame changes nothing that could be awaited, so a fixed pause comes before the
        // check.
        Thread.sleep(300);
        assertEquals(43, CameraStateManager.getFieldByte(0));
    }

    @Test
    public void lostHeartbeatsTakeTheLinkDownUntilTheAircraftAnswersAgain() throws Exception {
        // misses are forgiven while the camera reports a photo in progress
        await(() -> CameraStateManager.isFlagSet(11) && !CameraStateManager.isBusy(), 3000);
        StandIns.drone.silent = true;
        // three misses in a row, each a second's wait that the other polls' waits may delay
        await(() -> !ControllerTcpClient.getInstance().isPushEnabled(), 20000);
        // While the link is down, the storage size reads -1.
        assertEquals(-1, CameraStateManager.getStorageSize());
        StandIns.drone.silent = false;
        // Once the drone answers again, the link comes back with the same client.
        await(() -> ControllerTcpClient.getInstance().isPushEnabled(), 8000);
    }

    @Test
    public void extenderLevelArrivesFromItsPushes() throws Exception {
        StandIns.extender.level = 6;
        CameraRelayClient.getInstance();
        // The level arrives through the relay client's pushes, with no poll started here.
        await(() -> LevelMonitor.getLevel() == 6, 5000);
    }
}
