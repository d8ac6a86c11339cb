/*
 * Lets the user switch a range extender's power between two levels over an SSH link. On resume it
 * locks the controls and registers a receiver for SSH connect and disconnect broadcasts. When
 * Wi-Fi is joined to a network whose SSID starts with a fixed prefix, it also binds
 * TerminalManager. The helper classes built with this activity share state with it through the
 * bridge field and the static flags. Pressing the power button writes the chosen value through
 * bridge.relay, shows progress, locks the controls and posts a delayed message. The outcome is
 * shown by showPowerChangeSuccess or showPowerChangeFailed, and onPause undoes what onResume set
 * up, so the two must stay paired.
 */
package com.dji.SettingUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.common.AppLog;
import com.utils.NetworkUtils;
import com.dji.vision.R;

import org.connectbot.service.TerminalBridge;
import org.connectbot.service.TerminalManager;

public class ExtenderPowerActivity extends Activity
{

    /**
     * Static, so these flags carry over between instances; onCreate and onResume reset most of
     * them, but needBindSSHService keeps its old value when Wi-Fi is connected and the SSID read
     * returns null.
     */
    private static boolean needBindSSHService = false;
    static boolean sshBound = false;
    static String repeaterAddress = null;
    static boolean dialogShown = false;
    static boolean canChangePower = false;
    static int bindCount = 0;
    private static boolean controlsEnabled = false;
    /**
     * Set in onDestroy and cleared in onResume; every show* dialog method checks it, so no dialog
     * is built for a destroyed activity.
     */
    static boolean destroyed = false;

    /**
     * Used by applyPowerChange: with hasConfigFile true, configFileName is written as configUser,
     * otherwise the default file is written.
     */
    static boolean hasConfigFile = false;
    static String configFileName = null;
    static String configUser = null;
    static String powerValue = null;
    static String pendingValue = null;

    SshStateReceiver connectReceiver;

    public TerminalBridge bridge;

    protected TerminalManager terminalManager = null;
    protected android.net.Uri sshUri;
    ProgressBar progressBar;
    private ImageButton returnButton;
    private ImageButton powerButton;
    private RadioGroup powerTypeGroup;
    RadioButton powerRadio1;
    RadioButton powerRadio2;
    int powerSelection = 0;

    ServiceConnection serviceConnection = new ExtenderServiceConnection(this);
    Handler messageHandler = new SshMessageHandler(this);
    protected Handler uiHandler = new DisconnectHandler(this);

    /**
     * Only logs; the bridge argument is not used.
     */
    final void closeBridge(TerminalBridge terminalBridge) {
        Log.d("ExtenderPowerActivity", "closeBridge");
    }

    /**
     * The dialog can't be cancelled and its button goes to FinishDialogListener. Only the return
     * and power buttons are re-enabled here, not the radio buttons, but controlsEnabled turns true
     * so the back key works again.
     */
    final void showBindFailedDialog() {
        if (!destroyed) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage(R.string.bind_failed_to_get_repeater_info);
            alert.setTitle(R.string.pref_range_extender_power);
            alert.setCancelable(false);
            alert.setPositiveButton(R.string.yes, new FinishDialogListener(this));
            AlertDialog adialog = alert.create();
            adialog.show();
            dialogShown = true;
            controlsEnabled = true;
            this.returnButton.setEnabled(true);
            this.powerButton.setEnabled(true);
        }
    }

    /**
     * Unlocks all controls before showing a non-cancellable dialog whose button goes to
     * DelayedFinishDialogListener.
     */
    final void showPowerChangeFailed() {
        if (!destroyed) {
            enableControls();
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage(com.dji.vision.R.string.power_change_failed);
            alert.setTitle(R.string.pref_range_extender_power);
            alert.setCancelable(false);
            alert.setPositiveButton(R.string.yes, new DelayedFinishDialogListener(this));
            AlertDialog adialog = alert.create();
            adialog.show();
            dialogShown = true;
        }
    }

    /**
     * Same pattern as the failure dialog, but the button goes to RebootDialogListener.
     */
    final void showPowerChangeSuccess() {
        if (!destroyed) {
            enableControls();
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage(R.string.power_change_success);
            alert.setTitle(R.string.pref_range_extender_power);
            alert.setCancelable(false);
            alert.setPositiveButton(R.string.yes, new RebootDialogListener(this));
            AlertDialog adialog = alert.create();
            adialog.show();
            dialogShown = true;
        }
    }


    private void initViews() {
        this.progressBar = (ProgressBar) this.findViewById(R.id.ConnectProgressBar3);
        this.returnButton = (ImageButton) this.findViewById(R.id.ReturnBtn_ExtenderPower);
        this.powerButton = (ImageButton) this.findViewById(R.id.Btn_ExtenderPower);
        this.powerRadio1 = (RadioButton) this.findViewById(R.id.PowerTypeRadio1);
        this.powerRadio2 = (RadioButton) this.findViewById(R.id.PowerTypeRadio2);
        this.powerTypeGroup = (RadioGroup) this.findViewById(R.id.PowerTypeGroup);
        // Radio changes go through PowerTypeCheckListener, which receives this activity;
        // powerSelection is read later in applyPowerChange.
        this.powerTypeGroup.setOnCheckedChangeListener(new PowerTypeCheckListener(this));
    }

    final void hideProgress() {
        this.progressBar.setVisibility(View.INVISIBLE);
    }

    private void showProgress() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    private void disableControls() {
        this.returnButton.setEnabled(false);
        this.powerButton.setEnabled(false);
        this.powerTypeGroup.setClickable(false);
        this.powerRadio1.setClickable(false);
        this.powerRadio2.setClickable(false);
        // Keeps onKeyDown in step: while this is false the back key is swallowed.
        controlsEnabled = false;
    }

    final void enableControls() {
        this.returnButton.setEnabled(true);
        this.powerButton.setEnabled(true);
        this.powerTypeGroup.setClickable(true);
        this.powerRadio1.setClickable(true);
        this.powerRadio2.setClickable(true);
        controlsEnabled = true;
    }

    private void applyPowerChange() {

        // 选择距离时选择的功率值
        if (this.powerSelection == 0) {
            powerValue = "0";
        } else {
            powerValue = "15";
        }

        // powerSelection 0 gives "0", any other value, e.g. 1, gives "15"; the string goes to the
        // relay together with repeaterAddress.
        if (hasConfigFile) {
            bridge.relay.WriteConfigFile(configUser, configFileName, repeaterAddress, powerValue);
        } else {
            bridge.relay.WriteDefaultConfigFile(repeaterAddress, powerValue);
        }
        showProgress();
        disableControls();
        // Controls stay locked until a dialog calls enableControls; message 3 reaches
        // SshMessageHandler 1500 ms later.
        this.messageHandler.sendMessageDelayed(this.messageHandler.obtainMessage(3), 1500L);
    }

    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
    }

    /**
     * Power button handler. repeaterAddress and canChangePower are both reset in onCreate or
     * onResume, so a press before they are set again only logs.
     */
    public void onChangeExenderPower(View view) {
        AppLog.d("ExtenderPowerActivity onChangeExenderPower");
        if ((this.repeaterAddress != null) && (canChangePower)) {
            applyPowerChange();
        } else {
            AppLog.i("ExtenderPowerActivity no need to modify");
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(1);
        this.setContentView(R.layout.activity_extender_power);
        initViews();

        // Reset on each creation because the fields are static and would otherwise hold values
        // from an earlier instance.
        this.repeaterAddress = null;
        this.powerValue = null;
        this.pendingValue = null;
        this.dialogShown = false;
        this.canChangePower = false;
    }

    protected void onDestroy() {
        this.destroyed = true;
        super.onDestroy();
    }

    /**
     * Key code 4 is KEYCODE_BACK; it is consumed while controlsEnabled is false, and every other
     * key goes to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return (keyCode == 4 && !controlsEnabled) ? true : super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        super.onPause();
        // Disconnect and unbind only when a bind was attempted. Any exception is swallowed, so the
        // receiver below is still unregistered. The bridge is null when the service never connected.
        if (this.sshBound) {
            try {
                if (this.bridge != null) {
                    this.bridge.dispatchDisconnect(true);
                }
                this.unbindService(this.serviceConnection);
            } catch (Exception ignored) {
                ;
            }
        }

        // Pairs with registerReceiver in onResume, which runs before every onPause.
        this.unregisterReceiver(this.connectReceiver);
    }

    protected void onResume() {
        super.onResume();
        this.destroyed = false;
        this.sshBound = false;
        this.canChangePower = false;
        this.bindCount = 0;
        // Controls start locked and are unlocked only through enableControls or
        // showBindFailedDialog.
        this.disableControls();

        // The URI repeats user@host:port after '#'; host and port come from the device.relay.host
        // and device.relay.ssh.port system properties, each with a built-in default.
        this.sshUri = android.net.Uri.parse("ssh://root@" + System.getProperty("device.relay.host", "192.168.1.2") + ":" + System.getProperty("device.relay.ssh.port", "22") + "/#root@" + System.getProperty("device.relay.host", "192.168.1.2") + ":" + System.getProperty("device.relay.ssh.port", "22"));
        this.connectReceiver = new SshStateReceiver(this);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("android.intent.action.sshconnect");
        intentfilter.addAction("android.intent.action.sshdisconnect");
        registerReceiver(connectReceiver, intentfilter);


        // ssid starts empty, and without Wi-Fi no bind is attempted; with Wi-Fi, only an SSID
        // whose lower-cased form starts with the fixed prefix turns binding on.
        String ssid = "";
        if (!NetworkUtils.isWifiConnected(this.getApplication())) {
            this.needBindSSHService = false;
        } else {
            ssid = NetworkUtils.getWifiSsid(this.getApplication());
            if (ssid != null) {
                if (ssid.toLowerCase().startsWith("phantom")) {
                    this.needBindSSHService = true;
                } else {
                    this.needBindSSHService = false;
                }
            }
        }

        AppLog.d((String) ("ExtenderPowerActivity onResume NeedBindSSHService=" + this.needBindSSHService));
        if (!this.needBindSSHService) {
            // Without a bind, message 2 goes to SshMessageHandler after 200 ms, and sshBound stays
            // false, so onPause skips the unbind.
            this.messageHandler.sendMessageDelayed(this.messageHandler.obtainMessage(2), 200L);
        } else {
            this.showProgress();
            this.bindService(new Intent(this, TerminalManager.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
            // The SSID is kept as repeaterAddress; sshBound tells onPause to disconnect and
            // unbind, and bindCount counts bind attempts since the last resume.
            this.repeaterAddress = ssid;
            this.sshBound = true;
            this.bindCount++;
        }

    }

    public void onReturn(View view) {
        AppLog.d("ExtenderPowerActivity onReturn");

        this.finish();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }


}
