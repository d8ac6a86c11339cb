/*
 * Exercises the About, go-home altitude and compass calibration screens while joined to the Wi-Fi
 * Phantom_1a2b3c, with StandIns.drone supplying and receiving values. connect() waits until
 * ControllerTcpClient has push enabled before any screen opens, and release() closes that client
 * after each test.
 */
package com.dji.SettingUtil;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dji.vision.R;
import com.dji.vision.StandIns;
import com.dji.vision.Touch;

import dji.midware.camera.CameraStateManager;
import dji.midware.camera.ControllerTcpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsScreensTest {

    @Before
    public void connect() {
        StandIns.start();
        StandIns.joinWifi("Phantom_1a2b3c");
        ControllerTcpClient.getInstance();
        StandIns.await(() -> ControllerTcpClient.getInstance().isPushEnabled(), 5000);
    }

    @After
    public void release() {
        ControllerTcpClient.release();
    }

    /**
     * Accepts a dialog whose message merely contains the resource text, because the update message
     * also carries the version name. String.valueOf turns a missing message into "null" instead of
     * throwing. Returns the full message of the dialog that matched.
     */
    private static String awaitDialogWith(int text) {
        String wanted = RuntimeEnvironment.getApplication().getString(text);
        StandIns.await(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && String.valueOf(shadowOf(dialog).getMessage()).contains(wanted);
        }, 10000);
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void aboutShowsTheDeviceVersionsAndOffersOnlyANewerApp() {
        StandIns.drone.cameraVersion = "V3.1.4";
        // the main screen's polls keep the versions
        Timer config = CameraStateManager.startStatePolling();
        Timer sensors = CameraStateManager.startCameraTimer();
        StandIns.await(() -> CameraStateManager.getProductModel().equals("V3.1.4"), 5000);
        // Cancelling both timers stops the polling before the About screen opens, and the versions
        // already read stay in place.
        config.cancel();
        sensors.cancel();
        SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        StandIns.await(() -> ((TextView) about.findViewById(R.id.CameraVerTextView)).getText().toString().equals("V3.1.4"), 10000);
        // Only the start of the NazamVerTextView text is fixed.
        assertTrue(((TextView) about.findViewById(R.id.NazamVerTextView)).getText().toString().startsWith("FC V2.0.0"));
        Touch.tap(about.findViewById(R.id.about_web));
        assertEquals("http://vendor.example", shadowOf(about).getNextStartedActivity().getDataString());

        StandIns.web.versionCode = 2;
        StandIns.web.versionName = "2.0";
        // The check is called directly with a null view; a server version code of 2 must bring the
        // update question naming 2.0.
        about.onCheckAppVersion(null);
        assertTrue(awaitDialogWith(R.string.about_update_or_not).contains("2.0"));
        // Dismissing it means only a fresh dialog can pass the next wait.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        StandIns.web.versionCode = 1;
        about.onCheckAppVersion(null);
        // With the server at code 1, the app reports that it is already the newest, so 1 is not
        // treated as newer.
        awaitDialogWith(R.string.about_is_newest_version);
    }

    @Test
    public void theGoHomeAltitudeSetOnTheScreenIsReadBackFromTheAircraft() {
        StandIns.drone.goHomeAltitude = 30f;
        GohomeAttitudeActivity screen = Robolectric.buildActivity(GohomeAttitudeActivity.class).setup().get();
        EditText input = (EditText) screen.findViewById(R.id.AttitudeInputEditText);
        // The aircraft's 30 is shown with one decimal, as 30.0.
        StandIns.await(() -> input.getText().toString().equals("30.0"), 10000);
        // OK on the value shown sends it as it is
        StandIns.drone.goHomeAltitude = 0f;
        Touch.tap(screen.findViewById(R.id.gohome_attitude_ok));
        // The aircraft was set to 0 just before, so reading 30 back proves that the OK press sent
        // the shown value.
        StandIns.await(() -> StandIns.drone.goHomeAltitude == 30f, 10000);

        input.setText("100");
        Touch.tap(screen.findViewById(R.id.gohome_attitude_ok));
        StandIns.await(() -> StandIns.drone.goHomeAltitude == 100f, 10000);
        // A new screen reads the altitude from the aircraft again and shows 100.0 for the 100
        // sent.
        GohomeAttitudeActivity again = Robolectric.buildActivity(GohomeAttitudeActivity.class).setup().get();
        EditText back = (EditText) again.findViewById(R.id.AttitudeInputEditText);
        StandIns.await(() -> back.getText().toString().equals("100.0"), 10000);

        // a lone decimal point is no altitude: OK leaves the screen as it is
        back.setText(".");
        Touch.tap(again.findViewById(R.id.gohome_attitude_ok));
        assertFalse(again.isFinishing());
    }

    @Test
    public void compassCalibrationStartsOnTheAircraftAndShowsItsSteps() {
        StandIns.drone.compassCalibrating = false;
        CompassCalibrationActivity screen = Robolectric.buildActivity(CompassCalibrationActivity.class).setup().get();
        screen.findViewById(R.id.compass_calibration_start).performClick();
        // The click must start calibration on the aircraft and also open the step dialog activity.
        StandIns.await(() -> StandIns.drone.compassCalibrating, 10000);
        Intent steps = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompassCalibrationDialogActivity.class.getName(), steps.getComponent().getClassName());
    }
}
