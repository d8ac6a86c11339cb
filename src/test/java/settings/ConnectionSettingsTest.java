/*
 * Checks the distance unit and switches stored in default shared preferences. "parameter_unit" is
 * METRIC by default, becomes "0" (IMPERIAL) through setCountryCode("0"), and "1" reads as METRIC.
 * Writing "gs_toggle", "homepoint_follow" and "when_break_state" = "1" directly turns on the
 * ground-station, home-point-follow and status readers. PhantomStatusReporter.reportStatus("2")
 * then makes getStatus false.
 */
package settings;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConnectionSettingsTest {

    @Test
    public void readsTheUnitAndSwitchesTheSettingsScreenStores() {
        assertEquals(DistanceUnit.METRIC, ConnectionSettings.getDistanceUnit());
        ConnectionSettings.setCountryCode("0");
        assertEquals(DistanceUnit.IMPERIAL, ConnectionSettings.getDistanceUnit());
        assertEquals("0", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("parameter_unit", null));

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("parameter_unit", "1").putBoolean("gs_toggle", true)
                .putBoolean("homepoint_follow", true).putString("when_break_state", "1").commit();
        assertEquals(DistanceUnit.METRIC, ConnectionSettings.getDistanceUnit());
        assertTrue(FeatureSettings.isGroundStationEnabled());
        assertTrue(ConnectionSettings.isHomePointFollowEnabled());
        assertTrue(PhantomStatusReporter.getStatus());
        PhantomStatusReporter.reportStatus("2");
        assertFalse(PhantomStatusReporter.getStatus());
    }
}
