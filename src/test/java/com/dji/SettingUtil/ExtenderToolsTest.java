/*
 * Tests the extender screens for transmit power, SSID renaming and MAC binding against
 * StandIns.extenderSsh, and each test reads that object's config text after acting. Setup joins
 * the Wi-Fi named in that config and registers a TerminalManager binder with Robolectric.
 */
package com.dji.SettingUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import com.dji.vision.R;
import com.dji.vision.StandIns;
import com.dji.vision.Touch;

import org.connectbot.service.TerminalManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExtenderToolsTest {

    @Before
    public void onTheExtendersWifi() {
        StandIns.start();
        StandIns.extenderSsh.config = "ssid=Phantom_0a1b2c\ntxpower=0\n";
        StandIns.joinWifi("Phantom_0a1b2c");
        Application app = RuntimeEnvironment.getApplication();
        TerminalManager manager = Robolectric.buildService(TerminalManager.class).create().get();
        // Registering the manager's binder under its ComponentName lets Robolectric deliver it to
        // any screen that binds to TerminalManager.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TerminalManager.class), manager.onBind(null));
    }

    /**
     * Waits, with a limit of 15000, for the latest showing dialog to carry exactly that string's
     * text.
     */
    private static void awaitDialog(int message) {
        String wanted = RuntimeEnvironment.getApplication().getString(message);
        StandIns.await(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && wanted.contentEquals(shadowOf(dialog).getMessage());
        }, 15000);
    }

    @Test
    public void thePowerScreenReadsAndSetsTheTransmitPower() {
        ExtenderPowerActivity screen = Robolectric.buildActivity(ExtenderPowerActivity.class).setup().get();
        // The button becomes enabled once the power has been read, and txpower=0 then shows as the
        // first radio.
        StandIns.await(() -> screen.findViewById(R.id.Btn_ExtenderPower).isEnabled(), 15000);
        assertTrue(screen.powerRadio1.isChecked());

        screen.powerRadio2.performClick();
        screen.onChangeExenderPower(null);
        awaitDialog(R.string.power_change_success);
        // The second radio is written to the config as txpower=15.
        assertTrue(StandIns.extenderSsh.config.contains("txpower=15"));
    }

    @Test
    public void renamingNeedsTheMacsLastSixDigits() {
        RenameSsidActivity screen = Robolectric.buildActivity(RenameSsidActivity.class).setup().get();
        // The rename starts only after pendingSsid turns non-null, once the current name has been
        // read.
        StandIns.await(() -> RenameSsidActivity.pendingSsid != null, 15000);
        ((EditText) screen.findViewById(R.id.NewSsidEditText)).setText("Garden");
        screen.onRenameSsid(null);

        // Six digits that don't match leave the config's ssid unchanged.
        screen.macConfirmEdit.setText("999999");
        screen.confirmPopup.getContentView().findViewById(R.id.Btn_RenameSsidOK).performClick();
        assertTrue(StandIns.extenderSsh.config.contains("ssid=Phantom_0a1b2c"));

        // Upper-case 0A1B2C is accepted against the lower-case 0a1b2c in the SSID. The new name
        // keeps the Phantom_ prefix, and the popup is cleared after success.
        screen.macConfirmEdit.setText("0A1B2C");
        screen.confirmPopup.getContentView().findViewById(R.id.Btn_RenameSsidOK).performClick();
        StandIns.await(() -> StandIns.extenderSsh.config.contains("ssid=Phantom_Garden"), 15000);
        assertEquals(null, screen.confirmPopup);
    }

    /**
     * Builds the manual MAC screen from the intent that BindActivity started, fills the six fields
     * in order from parts, which must hold at least six strings, and submits.
     */
    private static InputMacActivity typeMac(Intent started, String... parts) {
        InputMacActivity input = Robolectric.buildActivity(InputMacActivity.class, started).setup().get();
        int[] ids = {R.id.EditMacAddr1, R.id.EditMacAddr2, R.id.EditMacAddr3, R.id.EditMacAddr4, R.id.EditMacAddr5, R.id.EditMacAddr6};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) input.findViewById(ids[i])).setText(parts[i]);
        }
        input.onInputMac(null);
        return input;
    }

    @Test
    public void aTypedMacIsBoundIntoTheExtendersConfigAndAMalformedOneNeverLeaves() {
        BindActivity bind = Robolectric.buildActivity(BindActivity.class).setup().get();
        StandIns.await(() -> BindActivity.readyToBind, 15000);
        // a scan that comes back without a code is only not recognised
        Touch.tap(bind.findViewById(R.id.ScanNewWifiButton));
        // Answers the scan with RESULT_OK but an empty intent.
        shadowOf(bind).receiveResult(shadowOf(bind).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertFalse(bind.isFinishing());
        bind.onOpenManualInput(null);
        Intent started = shadowOf(bind).getNextStartedActivity();

        // 'zz' is not hexadecimal, so the input screen stays open.
        assertFalse(typeMac(started, "zz", "bb", "cc", "12", "34", "56").isFinishing());

        InputMacActivity input = typeMac(started, "AA", "bb", "cc", "12", "34", "56");
        assertTrue(input.isFinishing());
        // Hands the input screen's result back to BindActivity, as onActivityResult would receive
        // it.
        shadowOf(bind).receiveResult(started, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        bind.onBind(null);
        awaitDialog(R.string.bind_match_success);
        // The typed parts are stored lower-cased and joined by colons, and the last three, 12 34
        // 56, reappear as 123456 in the bound SSID.
        assertTrue(StandIns.extenderSsh.config.contains("bind_mac=aa:bb:cc:12:34:56"));
        assertTrue(StandIns.extenderSsh.config.contains("bind_ssid=FC200_123456"));
    }
}
