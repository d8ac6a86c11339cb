/*
 * Registers a new account from an email and password that are first checked locally, then handed
 * to an AccountRegisterTask started with this activity. Checked values are kept in the username
 * and password fields so that savePrefs can store them when handleResult gets code 0. onResume
 * creates the preferences editor that savePrefs writes through and registers a receiver for the
 * "android.intent.action.cloundreslut" action; onStop unregisters it, so the receiver only runs
 * between those two calls. When the "welcome_tip" extra is present, success hands RESULT_OK back
 * to the caller instead of showing a dialog.
 */
package com.dji.SettingUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.dji.vision.R;

public class AccoutRegisterActivity extends Activity {
    /**
     * Built in onCreate from the application context; package-visible like the fields below, so
     * the task, which is given this activity, can reach it.
     */
    CloudAuthClient accountService;
    /**
     * Created once in onCreate by initProgressDialog; touches outside it do not cancel it.
     */
    ProgressDialog progressDialog = null;
    /**
     * Holds only an email that passed every check in onRegisterFinish; savePrefs writes it
     * together with password.
     */
    String username = null;
    String password = null;
    AccountRegisterResultReceiver resultReceiver = null;
    public Context appContext = null;
    private EditText emailEdit, passwordEdit;
    private AlertDialog alertDialog;
    private SharedPreferences prefs = null;
    /**
     * True only when the launching intent carried "welcome_tip"; it selects the success path in
     * handleResult.
     */
    private boolean welcomeTip;
    /**
     * Stays null until the first onResume, so savePrefs must not run before the activity has
     * resumed.
     */
    private SharedPreferences.Editor prefsEditor = null;

    /**
     * commit() writes synchronously; storing PhantomLogined as true makes AccoutsActivity.onResume
     * fill its fields with these two values later.
     */
    private void savePrefs() {
        prefsEditor.putString("PhantomUserName", username);
        prefsEditor.putString("PhantomPassword", password);
        prefsEditor.putBoolean("PhantomLogined",true);
        prefsEditor.commit();
    }

    /**
     * Maps a result code to an outcome: 0 stores the credentials, and each known failure code
     * picks its own message. For example, -1 and 1001 both show Request_timed_out, and an unlisted
     * code such as 500 falls to Register_Failed.
     */
    final void handleResult(int resultCode) {
        switch (resultCode) {
            case 0:
                savePrefs();
                // In the welcome flow the caller gets RESULT_OK, which
                // AccoutsActivity.onActivityResult turns into finishing itself as well.
                if(welcomeTip){
                    setResult(RESULT_OK, new Intent());
                    this.finish();
                    // finish() has just set the push_right pair, so this call replaces it with the
                    // push_left animation for this exit.
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }else{
                    showSuccessDialog(R.string.info, R.string.Successful);
                }
                break;
            case -1:
                showErrorDialog(R.string.info, R.string.Request_timed_out);
                break;
            case 1000:
                showErrorDialog(R.string.info, R.string.Authentication_failure);
                break;
            case 1002:
                showErrorDialog(R.string.info, R.string.Parameters_are_incomplete_or_illegal);
                break;
            case 1001:
                showErrorDialog(R.string.info, R.string.Request_timed_out);
                break;
            case 1003:
                showErrorDialog(R.string.info, R.string.Duplicate_nonce);
                break;
            case 2000:
                showErrorDialog(R.string.info, R.string.The_email_is_used);
                break;
            case 3000:
                showErrorDialog(R.string.info, R.string.User_name_or_password_error);
                break;
            default:
                showErrorDialog(R.string.info, R.string.Register_Failed);
                break;
        }
    }

    /**
     * Any alert already showing is dismissed first, so at most one is up at a time. The dialog is
     * not cancelable, so only its OK button, through DismissDialogListener, closes it.
     */
    private void showErrorDialog(int titleId, int messageId) {
        if (this.alertDialog != null && alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }

        alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(R.string.OK, new DismissDialogListener(this))
                .create();
        alertDialog.show();
    }

    /**
     * Returns false and shows the given message for null or empty text; text made only of spaces
     * counts as present here.
     */
    private boolean checkRequiredField(String content, int headerId, int contentId) {
        boolean result = true;

        if (content == null || content.isEmpty()) {
            showErrorDialog(headerId, contentId);
            result = false;
        }
        return result;
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.Data_is_being_submitted));
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Same single-dialog rule as showErrorDialog, but OK goes to RegisterExitListener instead of
     * just dismissing.
     */
    private void showSuccessDialog(int headerId, int contentId) {
        if (this.alertDialog != null && alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(headerId)
                .setMessage(contentId)
                .setPositiveButton(R.string.OK, new RegisterExitListener(this))
                .create();
        alertDialog.show();
    }

    /**
     * Every exit, including onReturn, plays the push_right animation pair unless a later
     * overridePendingTransition replaces it.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
        Intent intent = getIntent();
        // The comparison ignores case, so "WELCOME_TIP" also sets welcomeTip; a missing extra or
        // any other value leaves it false.
        String welcome = intent.getStringExtra("WelcomeKey");
        if(welcome != null){
            if(welcome.equalsIgnoreCase("welcome_tip")){
                welcomeTip = true;
            }else{
                welcomeTip = false;
            }
        }else{
            welcomeTip = false;
        }

        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_accout_register);
        appContext = this.getApplicationContext();

        emailEdit = (EditText) findViewById(R.id.accounts_register_email_edit);
        passwordEdit = (EditText) findViewById(R.id.accounts_register_password_edit);
        InputValidator.limitLength(passwordEdit, 1);
        InputValidator.applyFilters(emailEdit, true, true);
        InputValidator.applyFilters(passwordEdit, true, true);

        accountService = new CloudAuthClient(appContext);
        initProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Checks run in order (network, email present, email format, password present, password
     * format), and the first failure shows its dialog and returns. A request is started only when
     * all of them pass.
     */
    public void onRegisterFinish(View view) {

        String email, password;
        if (!InputValidator.isNetworkAvailable(getApplicationContext())) {
            showErrorDialog(R.string.info, R.string.The_network_is_not_connected);
            return;
        }
        email = emailEdit.getText().toString();
        password = passwordEdit.getText().toString();
        if (!checkRequiredField(email, R.string.info, R.string.The_email_is_required)) {
            return;
        }
        if (!InputValidator.isValidEmail(email)) {
            showErrorDialog(R.string.info, R.string.The_email_is_illegal);
            return;
        }

        if (!checkRequiredField(password, R.string.info, R.string.The_password_is_required)) {
            return;
        }
        if (!InputValidator.isValidPassword(password)) {
            showErrorDialog(R.string.info, R.string.The_password_is_illegal);
            return;
        }

        // Stored before the task starts so that savePrefs later saves exactly what was submitted.
        username = email;
        this.password = password;
        new AccountRegisterTask(this).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
		
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        prefsEditor = prefs.edit();

        // The null check stops a second registration on repeated resumes; onStop clears the field,
        // so the next resume registers a new receiver.
        if (resultReceiver == null) {
            resultReceiver = new AccountRegisterResultReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.cloundreslut");
            registerReceiver(resultReceiver, filter);
        }
    }

    public void onReturn(View view) {
        this.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onResume.
        unregisterReceiver(resultReceiver);
        resultReceiver = null;
    }
}
