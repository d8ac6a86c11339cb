/*
 * Runs UpgradeService against the extender on Phantom_0a1b2c. Without /etc/art-ce.bin there, the
 * service asks, uploads the sysupgrade resource and reboots the extender once. With that file
 * present, it stops without asking.
 */
package com.dji.extender;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;

import com.dji.vision.R;
import com.dji.vision.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpgradeServiceTest {
    private UpgradeService service;

    @Before
    public void onTheExtendersWifiWithAFix() {
        StandIns.start();
        StandIns.joinWifi("Phantom_0a1b2c");
        // Files left by an earlier test would change which case applies, so the extender starts
        // empty.
        StandIns.extenderSsh.files.clear();
        Application app = RuntimeEnvironment.getApplication();
        // The service gets location permission and an enabled GPS provider that holds a last-known
        // fix with accuracy 8.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        fix.setAccuracy(8);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @After
    public void stop() {
        // IsRunning is static and outlives the service, so clearing it keeps one test's state out
        // of the next.
        UpgradeService.IsRunning = false;
    }

    private void start() {
        service = Robolectric.buildService(UpgradeService.class).create().startCommand(0, 1).get();
    }

    @Test
    public void anExtenderWithoutTheFileIsOfferedTheUpgradeThatUploadsAndRunsIt() throws Exception {
        // The reboot count is taken first, so the wait below looks for exactly one more.
        int reboots = StandIns.extenderSsh.reboots;
        start();
        StandIns.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 15000);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIns.await(() -> StandIns.extenderSsh.reboots == reboots + 1, 15000);
        // readAllBytes reads the whole raw resource, which must match the uploaded file byte for
        // byte.
        byte[] firmware = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.sysupgrade).readAllBytes();
        assertArrayEquals(firmware, StandIns.extenderSsh.files.get("/tmp/sysupgrade.bin"));
    }

    @Test
    public void anExtenderThatHasTheFileIsLeftAlone() {
        StandIns.extenderSsh.files.put("/etc/art-ce.bin", new byte[] {1, 2, 3});
        start();
        // IsRunning turning false marks the end of the service's work; by then neither a dialog
        // nor an upload may have happened.
        StandIns.await(() -> !UpgradeService.IsRunning, 15000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(StandIns.extenderSsh.files.containsKey("/tmp/sysupgrade.bin"));
    }
}
