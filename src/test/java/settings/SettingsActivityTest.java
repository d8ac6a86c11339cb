package settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.view.View;
import android.widget.TextView;

import com.dji.SettingUtil.AccoutsActivity;
import com.dji.SettingUtil.BatteryInfoActivity;
import com.dji.SettingUtil.BindActivity;
import com.dji.SettingUtil.CompassCalibrationActivity;
import com.dji.SettingUtil.ExtenderPowerActivity;
import com.dji.SettingUtil.GohomeAttitudeActivity;
import com.dji.SettingUtil.RenameSsidActivity;
import com.dji.SettingUtil.SettingAboutActivity;
import com.dji.vision.R;
import com.dji.vision.StandIns;
import com.dji.vision.Touch;

import dji.midware.camera.ControllerTcpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private SettingsActivity settings;

    @Before
    public void open() {
        StandIns.start();
        StandIns.joinWifi("Phantom_1a2b3c");
        // getInstance is called first so that the client exists before the wait below polls it.
        ControllerTcpClient.getInstance();
        // The activity is opened only after push is enabled, with the aircraft link up.
        StandIns.await(() -> ControllerTcpClient.getInstance().isPushEnabled(), 5000);
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @After
    public void close() {
        // Releases the client that open created, so it does not carry into the next test.
        ControllerTcpClient.release();
    }

    private boolean click(String key) {
        // Clicks a row without touch input by calling the screen's click handler directly. It
        // returns whether the handler took the click.
        return settings.onPreferenceTreeClick(settings.getPreferenceScreen(), settings.findPreference(key));
    }

    @Test
    public void theUnitRowSwitchesFeetAndMetresAndTheGoHomeAltitudeFollows() {
        // As ConnectionSettingsTest shows, "1" is metric and "0" is imperial. The same 30 must
        // read "30.0m" in metric and "99.0ft" in imperial.
        StandIns.drone.goHomeAltitude = 30f;
        Preference unit = settings.findPreference("parameter_unit");
        // The change listener is called directly with the new value, as the list preference would
        // call it.
        unit.getOnPreferenceChangeListener().onPreferenceChange(unit, "1");
        StandIns.await(() -> "30.0m".equals(String.valueOf(SettingsActivity.gohomeAttitudePref.getSummary())), 5000);
        unit.getOnPreferenceChangeListener().onPreferenceChange(unit, "0");
        StandIns.await(() -> "99.0ft".equals(String.valueOf(SettingsActivity.gohomeAttitudePref.getSummary())), 5000);
        assertEquals(DistanceUnit.IMPERIAL, SettingsActivity.distanceUnit);
    }

    @Test
    public void theSmartGoHomeRowSwitchesTheAircraft() {
        click("gohome_mode");
        StandIns.await(() -> StandIns.drone.smartGoHome && settings.gohomeModePref.getSharedPreferences().getBoolean("gohome_mode", false), 5000);
        assertTrue(settings.gohomeModePref.isChecked());
        click("gohome_mode");
        StandIns.await(() -> !StandIns.drone.smartGoHome && !settings.gohomeModePref.getSharedPreferences().getBoolean("gohome_mode", true), 5000);
    }

    @Test
    public void eachRowOpensItsScreen() {
        // A LinkedHashMap keeps the rows in this order. Each row's key is the assertion message,
        // so a failure names the row.
        Map<String, Class<?>> rows = new LinkedHashMap<>();
        rows.put("bind_wifi", BindActivity.class);
        rows.put("about_title", SettingAboutActivity.class);
        rows.put("camera_whenbreak", CameraWhenbreakSettingsActivity.class);
        rows.put("account_title", AccoutsActivity.class);
        rows.put("rename_wifi", RenameSsidActivity.class);
        rows.put("extender_power", ExtenderPowerActivity.class);
        rows.put("compass_calibration", CompassCalibrationActivity.class);
        rows.put("gohome_attitude", GohomeAttitudeActivity.class);
        rows.put("battery_info", BatteryInfoActivity.class);
        for (Map.Entry<String, Class<?>> row : rows.entrySet()) {
            click(row.getKey());
            // getNextStartedActivity takes the started intents one at a time, so each check sees
            // the intent of the row just clicked.
            Intent started = shadowOf(settings).getNextStartedActivity();
            assertEquals(row.getKey(), row.getValue().getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void clearCacheEmptiesTheNewsCache() throws Exception {
        // Seeds the cache with one image file in newsCacheDir and one row in the news provider,
        // with all five columns filled.
        java.io.File dir = new java.io.File(SettingsActivity.newsCacheDir);
        dir.mkdirs();
        assertTrue(new java.io.File(dir, "1.png").createNewFile());
        android.content.ContentValues row = new android.content.ContentValues();
        for (String column : new String[] {"Name", "Date", "Abstract", "ImageUrl", "DetailsUrl"}) {
            row.put(column, "cached");
        }
        settings.getContentResolver().insert(news.NewsContract.itemUri, row);

        // The clear row asks for confirmation. The test then presses the dialog's positive button.
        click("clear_title");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIns.await(() -> dir.list().length == 0, 5000);
        // The provider reports its row count through call(); it must be 0 after clearing.
        assertEquals(0, settings.getContentResolver().call(news.NewsContract.itemUri, "METHOD_GET_ITEM_COUNT",
                news.NewsContract.itemUri.toString(), null).getInt("KEY_ITEM_COUNT"));
    }

    /** Taps a row that the settings list shows. */
    private void tapRow(String key) {
        android.widget.ListView list = settings.getListView();
        Preference row = settings.findPreference(key);
        // Finds the row's adapter position by identity. The loop has no bound, so the row must be
        // in the adapter.
        int position = 0;
        while (list.getAdapter().getItem(position) != row) position++;
        // Adapter positions become child indexes by subtracting the first visible position:
        // position 7 with position 3 first visible is child 4.
        Touch.tap(list.getChildAt(position - list.getFirstVisiblePosition()));
        // the list clicks its row once the row's pressed look has shown (125 ms)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    private AlertDialog openGroundStationTips() {
        tapRow("gs_toggle");
        // Tapping the ground-station row shows a dialog. Its negative button leads to the tips
        // dialog, which then becomes the latest one.
        Touch.tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h640dp") // the ground-station row shows unscrolled
    public void theGroundStationTipsMarkTheirOwnDotsOnEachOpening() {
        // the aircraft's go-home altitude has arrived: the list no longer changes under a finger
        StandIns.await(() -> String.valueOf(SettingsActivity.gohomeAttitudePref.getSummary()).matches("[0-9.]+(m|ft)"), 5000);
        // The first opening is closed at once. The row is tapped again before the second opening,
        // which must mark its dots on its own.
        Touch.tap(openGroundStationTips().getButton(DialogInterface.BUTTON_NEGATIVE));
        tapRow("gs_toggle");
        AlertDialog tips = openGroundStationTips();
        View pager = tips.findViewById(R.id.gs_tips_pager);
        float[] at = Touch.onScreen(pager);
        // Swipes left across two thirds of the pager's width, centred on its on-screen point (from
        // x+100 to x−100 for a 300 px pager), to reach the second tip.
        Touch.swipe(pager.getRootView(), at[0] + pager.getWidth() / 3f, at[1], at[0] - pager.getWidth() / 3f, at[1]);
        // Lets the page animation finish before the text and dots are read.
        Touch.frames(pager.getRootView(), 1000);
        // The second tip's text shows, dot 2 is selected and dot 1 is cleared.
        assertEquals(settings.getString(R.string.gs_setting_tips_2), ((TextView) tips.findViewById(R.id.gs_tips_text)).getText().toString());
        assertTrue(tips.findViewById(R.id.gs_tips_point_2).isSelected());
        assertFalse(tips.findViewById(R.id.gs_tips_point_1).isSelected());
    }
}
