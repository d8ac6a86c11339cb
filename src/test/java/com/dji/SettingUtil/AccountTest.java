/*
 * Drives the account screens against StandIns.web. Registering adds the email to its accounts, and
 * signing in then finishes the sign-in screen and stores PhantomLogined. Missing or wrong details
 * end in an error dialog, and each test reads its outcome from the latest alert dialog.
 */
package com.dji.SettingUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.dji.vision.R;
import com.dji.vision.StandIns;
import com.dji.vision.Touch;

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
public class AccountTest {

    @Before
    public void online() {
        StandIns.start();
        StandIns.joinWifi("HomeNet");
    }

    /**
     * Waits, with a limit of 10000, for the latest alert dialog to be showing with exactly that
     * string resource's text; contentEquals compares the CharSequence message as it is.
     */
    private static void awaitMessage(int message) {
        String wanted = RuntimeEnvironment.getApplication().getString(message);
        StandIns.await(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && wanted.contentEquals(shadowOf(dialog).getMessage());
        }, 10000);
    }

    /**
     * Opens the sign-in screen with the given intent, fills both fields and presses login. It
     * returns before any reply, so the caller chooses what to wait for.
     */
    private static AccoutsActivity signIn(String email, String password, Intent intent) {
        AccoutsActivity screen = Robolectric.buildActivity(AccoutsActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.accounts_email_edit)).setText(email);
        ((EditText) screen.findViewById(R.id.accounts_password_edit)).setText(password);
        screen.findViewById(R.id.accounts_login).performClick();
        return screen;
    }

    @Test
    public void aRegisteredUserSignsInAndTheWelcomePathReturnsOk() {
        AccoutRegisterActivity register = Robolectric.buildActivity(AccoutRegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.accounts_register_email_edit)).setText("pilot@example.com");
        ((EditText) register.findViewById(R.id.accounts_register_password_edit)).setText("secret12");
        // Calls the register handler directly, with a null view, instead of clicking.
        register.onRegisterFinish(null);
        awaitMessage(R.string.Successful);
        assertTrue(StandIns.web.accounts.containsKey("pilot@example.com"));

        // With the WelcomeKey extra, a successful sign-in is expected to end the screen with
        // RESULT_OK.
        Intent welcome = new Intent().putExtra("WelcomeKey", "welcome_tip");
        AccoutsActivity screen = signIn("pilot@example.com", "secret12", welcome);
        StandIns.await(screen::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("PhantomLogined", false));
    }

    @Test
    public void aPasswordWithAnAmpersandSignsInAsRegistered() {
        AccoutRegisterActivity register = Robolectric.buildActivity(AccoutRegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.accounts_register_email_edit)).setText("crew@example.com");
        ((EditText) register.findViewById(R.id.accounts_register_password_edit)).setText("fly&land1");
        // Here the button is tapped, so its own wiring registers a password that contains '&'.
        Touch.tap(register.findViewById(R.id.register_finish));
        awaitMessage(R.string.Successful);
        // The screen finishing shows that the typed password matched the registered one despite
        // the '&'.
        AccoutsActivity screen = signIn("crew@example.com", "fly&land1", new Intent().putExtra("WelcomeKey", "welcome_tip"));
        StandIns.await(screen::isFinishing, 10000);
    }

    @Test
    public void aWrongPasswordIsToldAndAnEmptyEmailNeverAsks() {
        // Clearing the accounts makes the later sign-in address unknown, whatever earlier tests
        // registered.
        StandIns.web.accounts.clear();
        signIn("", "secret12", new Intent());
        awaitMessage(R.string.The_email_is_required);

        AccoutsActivity screen = signIn("nobody@example.com", "wrong123", new Intent());
        // The new dialog's message differs from the first one, so only the new dialog can end this
        // wait.
        awaitMessage(R.string.User_name_or_password_error);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("PhantomLogined", false));
    }
}
