/*
 * Signs in with an email and password: login checks the input locally, then starts an
 * AccountsLoginTask with this activity, and handleResult reacts to the numeric result code. On
 * success (code 0) the credentials and a logged-in flag are written to default shared preferences,
 * and onResume reads them back to prefill both fields. The preferences editor and a receiver for
 * the "android.intent.action.cloundreslut" action are set up in onResume, and the receiver is
 * removed again in onStop. In the welcome flow, started with the "welcome_tip" extra, both a login
 * here and a registration in AccoutRegisterActivity end by returning RESULT_OK to the caller.
 */
package com.dji.SettingUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dji.vision.R;

public class AccoutsActivity extends Activity implements View.OnClickListener {

    /**
     * Built in onCreate from the application context; package-visible so the login task, which
     * receives this activity, can reach it.
     */
    CloudAuthClient accountService;
    ProgressDialog progressDialog = null;
    /**
     * Set only after login's checks pass; savePrefs stores it with password under the
     * PhantomUserName key.
     */
    String username = null;
    String password = null;
    AccountsResultReceiver resultReceiver = null;
    public Context appContext = null;
    EditText emailEdit;
    private EditText passwordEdit;
    private TextView forgotPasswordView;
    private TextView createUserView;
    private ImageButton loginButton;
    private AlertDialog alertDialog;
    private SharedPreferences prefs = null;
    private String savedUsername;
    private String savedPassword;
    /**
     * Read from PhantomLogined on each resume; it decides whether the saved credentials are copied
     * into the fields.
     */
    private boolean loggedIn;

    /**
     * True only when the launching intent carried "welcome_tip"; it changes both the success path
     * and how the register page is opened.
     */
    private boolean welcomeTip;
    private RelativeLayout rootLayout;
    /**
     * Null until the first onResume, so savePrefs depends on the activity having resumed.
     */
    private SharedPreferences.Editor prefsEditor = null;

    /**
     * commit() writes synchronously; these are the same keys AccoutRegisterActivity writes, so a
     * successful registration there also prefills this screen.
     */
    private void savePrefs() {
        prefsEditor.putString("PhantomUserName", username);
        prefsEditor.putString("PhantomPassword", password);
        prefsEditor.putBoolean("PhantomLogined",true);
        prefsEditor.commit();
    }

    /**
     * Maps the code to a dialog or to saving. For example, 2000 shows The_email_is_used, -1 and
     * 1001 both show Request_timed_out, and an unlisted code falls to Login_Failed.
     */
    final void handleResult(int resultCode) {
        switch (resultCode) {
            case 0:
                savePrefs();
                if(welcomeTip){
                    setResult(RESULT_OK, new Intent());
                    this.finish();
                    // finish() has just set the push_right pair, so this call replaces it with
                    // push_left for this exit.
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
                showErrorDialog(R.string.info, R.string.Login_Failed);
                break;
        }
    }

    /**
     * Dismisses any alert still showing so that only one is up at a time. The dialog is not
     * cancelable, so its OK button, through AccountsDismissListener, is the only way to close it.
     */
    private void showErrorDialog(int titleId, int messageId) {
        if (this.alertDialog != null && alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }

        alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(R.string.OK, new AccountsDismissListener(this))
                .create();
        alertDialog.show();
    }

    /**
     * Returns false and shows the given message only for null or empty text; text made only of
     * spaces passes this check.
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
     * Follows the single-dialog rule of showErrorDialog, but its OK button goes to
     * AccountsExitListener.
     */
    private void showSuccessDialog(int headerId, int contentId) {
        if (this.alertDialog != null && alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }

        alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(headerId)
                .setMessage(contentId)
                .setPositiveButton(R.string.OK, new AccountsExitListener(this))
                .create();
        alertDialog.show();
    }

    /**
     * The address comes from a string resource and is opened by whatever app handles ACTION_VIEW
     * for it.
     */
    private void openForgotPasswordPage(){
        Uri uri=Uri.parse(getString(R.string.forgotPasswordURL));
        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
        startActivity(intent);
    }

    /**
     * In the welcome flow the register page is opened for a result with request code 1, which
     * onActivityResult matches. Otherwise it is opened with no result expected.
     */
    private void openRegisterPage(){
        if(welcomeTip){
            Intent intent = new Intent(this, AccoutRegisterActivity.class);
            intent.putExtra("WelcomeKey", "welcome_tip");
            startActivityForResult(intent,1);
        }else{
            startActivity(new Intent(this, AccoutRegisterActivity.class));
        }
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Unlike the register screen, the text is read before the network check. The order of checks
     * is network, email present, email format, password present, password format, and the first
     * failure shows its dialog and returns. A failed format check here shows
     * The_password_is_incorrect instead of an "illegal" message.
     */
    private void login() {

        Log.d("AccoutsActivity", "ToLogin");
        String email, password;

        email = emailEdit.getText().toString();
        password = passwordEdit.getText().toString();

        if (!InputValidator.isNetworkAvailable(getApplicationContext())) {
            showErrorDialog(R.string.info, R.string.The_network_is_not_connected);
            return;
        }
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
            showErrorDialog(R.string.info, R.string.The_password_is_incorrect);
            return;
        }
        // Stored before the task starts so that savePrefs saves exactly the credentials that were
        // sent.
        username = email;
        this.password = password;
        new AccountsLoginTask(this).execute();
    }

    /**
     * Every exit, onReturn included, plays the push_right pair unless a later
     * overridePendingTransition replaces it.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the request made by openRegisterPage. Only RESULT_OK passes both checks, and
        // it makes this activity finish with RESULT_OK too, so the welcome flow returns to its
        // caller after a registration. Any other result leaves the activity open.
        if(requestCode == 1){
            if(resultCode != RESULT_CANCELED){
                if(resultCode == RESULT_OK){
                    setResult(RESULT_OK, new Intent());
                    this.finish();
                }
            }
        }

    }

    @Override
    public void onClick(View v) {

        // Clicks from the login button and the two text links come here because onCreate registers
        // this activity as their listener; other views are ignored.
        int viewId = v.getId();
        switch (viewId) {
            case R.id.accounts_login:
                login();
                break;
            case R.id.forgotPassword_textview:
                openForgotPasswordPage();
                break;
            case R.id.create_user_textview:
                openRegisterPage();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Matched without regard to case; a missing extra or any other value leaves welcomeTip
        // false.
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

        setContentView(R.layout.activity_accouts);

        forgotPasswordView = (TextView)findViewById(R.id.forgotPassword_textview);
        forgotPasswordView.setOnClickListener(this);

        createUserView = (TextView)findViewById(R.id.create_user_textview);
        createUserView.setOnClickListener(this);

        emailEdit = (EditText) findViewById(R.id.accounts_email_edit);

        passwordEdit = (EditText) findViewById(R.id.accounts_password_edit);

        loginButton = (ImageButton) findViewById(R.id.accounts_login);
        loginButton.setOnClickListener(this);

        rootLayout = (RelativeLayout)findViewById(R.id.Account_Login_RelativeLayout2);
        // Clicks on the root layout go to AccountsHideKeyboardListener, which receives this
        // activity.
        rootLayout.setOnClickListener(new AccountsHideKeyboardListener(this));

        appContext = this.getApplicationContext();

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

    @Override
    protected void onResume() {
        super.onResume();

        // Preferences are read again on every resume, so credentials saved while this screen was
        // hidden (for example by the register screen) show up on return.
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        prefsEditor = prefs.edit();
        loggedIn = prefs.getBoolean("PhantomLogined",false);
        // Fields are overwritten only when a login was recorded; otherwise whatever the user typed
        // stays.
        if (loggedIn)
        {
            savedUsername = prefs.getString("PhantomUserName","");
            savedPassword= prefs.getString("PhantomPassword","");
            emailEdit.setText(savedUsername);
            passwordEdit.setText(savedPassword);
        }

        // The null check prevents a second registration on repeated resumes; onStop clears the
        // field so the next resume registers a new receiver.
        if (resultReceiver == null) {
            resultReceiver = new AccountsResultReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.cloundreslut");
            registerReceiver(resultReceiver, filter);
        }
    }

    public void onReturn(View view) {

        Log.d("AccoutsActivity", " onReturn");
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
