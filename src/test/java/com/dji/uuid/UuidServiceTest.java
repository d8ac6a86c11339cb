/*
 * Robolectric tests of UuidService, which sends records from the app's database to the StandIns
 * web server and deletes them once they are accepted. online() clears the upload log and stores
 * one camera-use record tagged device-42. Each test starts the service and watches the database
 * and the log. stop() ends the service's run, resets the server's answer and waits for the upload
 * threads to finish.
 */
package com.dji.uuid;

import com.dji.util2.DatabaseManager;
import com.dji.preview.VideoViewActivity;
import com.dji.vision.StandIns;
import com.guide.GuideRecord;

import dji.midware.camera.CameraStateManager;
import dji.midware.camera.ControllerTcpClient;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import net.dbkit.orm.DbStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UuidServiceTest {
    /**
     * The app's store. Records saved by earlier tests may still be in it, so tests match their own
     * by sysDeviceID.
     */
    private DbStore db;

    @Before
    public void online() {
        StandIns.start();
        StandIns.joinWifi("HomeNet");
        StandIns.web.uploads.clear();
        db = DatabaseManager.getDatabase(RuntimeEnvironment.getApplication());
        // as the main screen's camera button stores it
        UuidElement use = new UuidElement();
        use.type = "djivision";
        use.cmd = "camera";
        use.sysDeviceID = "device-42";
        use.phantomID = "Phantom_1a2b3c";
        use.createTime = "1765850000";
        use.deviceOS = "Android";
        use.deviceOSVersion = "15";
        use.registeredEmail = "pilot+drone@example.com";
        db.save(use);
    }

    /** The record this test stored; earlier tests' records may share the store. */
    private UuidElement ours() {
        // Returns null once the service has deleted the record; any other record in the store is
        // ignored.
        return db.findAll(UuidElement.class).stream().filter(e -> "device-42".equals(e.sysDeviceID)).findFirst().orElse(null);
    }

    @After
    public void stop() {
        UuidService.IsRunning = false;
        // Answering "0" is what lets the first test's record be removed. It is reset here because
        // the refusal test leaves another answer behind.
        StandIns.web.uploadAnswer = "0";
        // the upload threads ($1, $2) end their round, so the next test's service uploads alone
        StandIns.await(() -> Thread.getAllStackTraces().keySet().stream().flatMap(t -> Arrays.stream(t.getStackTrace()))
                .noneMatch(f -> f.getClassName().matches("com\\.dji\\.uuid\\.UuidService\\$[12]")), 15000);
    }

    @Test
    public void aCameraUseRecordReachesTheServerAndLeavesTheDatabase() {
        Robolectric.buildService(UuidService.class).create().startCommand(0, 1);
        StandIns.await(() -> ours() == null, 15000);
        String upload = StandIns.web.uploads.stream().filter(u -> u.contains("sysDeviceID=device-42")).findFirst().get();
        assertTrue(upload, upload.contains("phantomID=Phantom_1a2b3c"));
        assertTrue(upload, upload.contains("cmd=camera"));
        // After URL decoding, a bare + in the email would turn into a space, so the plus must
        // arrive encoded. The & on both sides also shows the email is a middle field.
        assertTrue(upload, URLDecoder.decode(upload, StandardCharsets.UTF_8).contains("&registeredEmail=pilot+drone@example.com&"));
    }

    @Test
    public void aRefusedRecordStaysForTheNextRound() throws Exception {
        // Set before the service starts, so its very first round is refused.
        StandIns.web.uploadAnswer = "1";
        Robolectric.buildService(UuidService.class).create().startCommand(0, 1);
        // a refusal, then an answer that is no number
        for (String answer : new String[] {"1", "busy"}) {
            StandIns.web.uploadAnswer = answer;
            StandIns.web.uploads.clear();
            // Two uploads of the record under one answer show it was sent again in a later round,
            // and ours() shows it is still kept.
            StandIns.await(() -> StandIns.web.uploads.stream().filter(u -> u.contains("sysDeviceID=device-42")).count() >= 2, 15000);
            assertNotNull(ours());
        }
    }

    @Test
    public void aFlightOnTheCameraScreenLeavesTrackRowsThatAreUploaded() {
        StandIns.drone.craftLat = 22.5012;
        StandIns.drone.craftLon = 113.9034;
        StandIns.drone.height = 42f;
        // the camera screen, opened from the main screen with its link and polls
        GuideRecord.setGuideShown(RuntimeEnvironment.getApplication(), VideoViewActivity.class.getName());
        ControllerTcpClient.getInstance();
        List<Timer> polls = List.of(CameraStateManager.startLocationPolling(), CameraStateManager.startCameraTimer(),
                CameraStateManager.startStatePolling());
        ActivityController<VideoViewActivity> camera = Robolectric.buildActivity(VideoViewActivity.class).setup();
        try {
            // The camera screen's location poll writes track rows. 22.5012 is stored as 22501200
            // and 113.9034 as 113903400, both scaled by one million; height 42f is stored as 42.
            StandIns.await(() -> db.findAll(FlyGpsDetailElement.class).stream().anyMatch(e -> e.Latitude == 22501200), 15000);
        } finally {
            // Screen, polls and link stop before the service starts, so no new track rows come in
            // while the wait below expects the table to empty.
            camera.pause().stop().destroy();
            polls.forEach(Timer::cancel);
            ControllerTcpClient.release();
        }
        FlyGpsDetailElement track = db.findAll(FlyGpsDetailElement.class).stream().filter(e -> e.Latitude == 22501200).findFirst().get();
        assertEquals(113903400, track.Lontitude);
        assertEquals(42, track.Height);

        Robolectric.buildService(UuidService.class).create().startCommand(0, 1);
        StandIns.await(() -> db.findAll(FlyGpsDetailElement.class).isEmpty(), 30000);
        // The three values must appear as consecutive form fields, in this order, in one upload.
        assertTrue(StandIns.web.uploads.stream().anyMatch(u -> u.contains("Latitude=22501200&Lontitude=113903400&Height=42")));
    }
}
