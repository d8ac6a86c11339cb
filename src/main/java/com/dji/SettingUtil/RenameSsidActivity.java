/*
 * Screen that renames a relay device's Wi-Fi network over SSH. onResume binds to the terminal
 * service only when the phone is on a network whose name has a fixed prefix; otherwise it posts
 * message 2 to uiHandler. The name the user types gets the same kind of prefix and is checked for
 * length and characters. It is then confirmed in a popup before writeSsidConfig sends it through
 * the bridge's relay and posts message 3. Much of the state lives in static fields reset by
 * onCreate and onResume, and the back key is blocked while the controls are locked.
 */
package com.dji.SettingUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.common.AppLog;
import com.utils.NetworkUtils;
import com.dji.vision.R;

import org.connectbot.service.TerminalBridge;
import org.connectbot.service.TerminalManager;

public class RenameSsidActivity extends Activity
{
  public TerminalBridge bridge;
  protected Uri sshUri = null;
  RenameSsidReceiver sshReceiver;
  ProgressBar progressBar;
  private ImageButton returnButton;
  private ImageButton renameButton;
  TextView currentSsidText;
  private EditText newSsidEdit;
  /**
   * Decided in onResume from the current Wi-Fi name; being static, it keeps its last value when
   * Wi-Fi is up but the name cannot be read.
   */
  private static boolean needBindService = false;
  protected TerminalManager terminalManager = null;
  /**
   * Set once bindService has been called in onResume; onStop disconnects and unbinds only when it
   * is set.
   */
  static boolean serviceBound = false;
  PopupWindow confirmPopup;
  static String currentSsid = null;
  static boolean dialogShown = false;
  /**
   * Must be true, along with a known currentSsid, for onRenameSsid to open the confirmation popup;
   * this class itself only clears it.
   */
  static boolean modifyAllowed = false;
  EditText macConfirmEdit;
  static int bindRetryCount = 0;
  /**
   * Gates the back key in onKeyDown; lockControls clears it, while unlockControls and
   * showBindFailedDialog set it.
   */
  private static boolean canGoBack = false;
  /**
   * Set in onDestroy and cleared in onResume; every dialog method returns early while it is set,
   * so no dialog is built for a destroyed activity.
   */
  static boolean destroyed = false;
  /**
   * Chooses in writeSsidConfig between rewriting the existing config with configName and configMac
   * or writing the default config.
   */
  static boolean hasExistingConfig = false;
  static String configMac = null;
  static String configName = null;
  static String newSsid = null;
  static String pendingSsid = null;
  /**
   * Channel value written with the new name; null is replaced by "0" before writing.
   */
  static String channelParam = null;
  ServiceConnection serviceConnection = new RenameSsidServiceConnection(this);

  Handler uiHandler = new RenameSsidMessageHandler(this);
  protected Handler handler = new RenameSsidDisconnectHandler(this);

  /**
   * Only logs; the given bridge is not closed or otherwise used here.
   */
  final void closeBridge(TerminalBridge paramTerminalBridge)
  {
    Log.d("RenameSsidActivity", "closeBridge");
  }

  private void showSsidErrorDialog(int paramInt)
  {
    if (destroyed) {
      return;
    }
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);

    localBuilder.setMessage(paramInt);
    localBuilder.setTitle(R.string.extender_ssid);
    localBuilder.setCancelable(false);
    localBuilder.setPositiveButton(R.string.yes, new RenameSsidDismissListener(this));
    localBuilder.create().show();
    dialogShown = true;
  }

  /**
   * Unlike the modify-result dialogs, this re-enables only the two buttons and the back key; the
   * name field stays unfocusable.
   */
  final void showBindFailedDialog()
  {
    if (destroyed) {
      return;
    }
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);

    localBuilder.setMessage(R.string.bind_failed_to_get_repeater_info);
    localBuilder.setTitle(R.string.extender_ssid);
    localBuilder.setCancelable(false);
    localBuilder.setPositiveButton(R.string.yes, new RenameSsidFinishListener(this));
    localBuilder.create().show();
    dialogShown = true;
    canGoBack = true;
    this.returnButton.setEnabled(true);
    this.renameButton.setEnabled(true);
  }

  final void showModifyFailedDialog()
  {
    if (destroyed) {
      return;
    }
    // Controls are unlocked before the dialog appears, so the screen is usable again once the
    // dialog closes.
    unlockControls();

    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);

    localBuilder.setMessage(R.string.ssid_modify_failed);
    localBuilder.setTitle(R.string.extender_ssid);
    localBuilder.setCancelable(false);
    localBuilder.setPositiveButton(R.string.yes, new RenameSsidExitListener(this));
    localBuilder.create().show();
    dialogShown = true;
  }

  final void showModifySuccessDialog()
  {
    if (destroyed) {
      return;
    }
    unlockControls();

    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);

    localBuilder.setMessage(R.string.ssid_modify_success);
    localBuilder.setTitle(R.string.extender_ssid);
    localBuilder.setCancelable(false);
    localBuilder.setPositiveButton(R.string.yes, new RenameSsidRebootListener(this));
    localBuilder.create().show();
    dialogShown = true;
  }

  private void initViews()
  {
    this.progressBar = ((ProgressBar)findViewById(R.id.ConnectProgressBar2));
    this.currentSsidText = ((TextView)findViewById(R.id.CurrentSSID_Text));

    this.newSsidEdit = ((EditText)findViewById(R.id.NewSsidEditText));
    this.returnButton = ((ImageButton)findViewById(R.id.ReturnBtn_RenameSsid));
    this.renameButton = ((ImageButton)findViewById(R.id.Btn_RenameSsid));
  }

  final void hideProgress()
  {
    this.progressBar.setVisibility(View.INVISIBLE);
  }

  private void showProgress()
  {
    this.progressBar.setVisibility(View.VISIBLE);
  }

  private void lockControls()
  {
    this.returnButton.setEnabled(false);
    this.renameButton.setEnabled(false);
    this.newSsidEdit.setFocusable(false);
    this.newSsidEdit.setFocusableInTouchMode(false);
    canGoBack = false;
  }

  final void unlockControls()
  {
    this.returnButton.setEnabled(true);
    this.renameButton.setEnabled(true);
    this.newSsidEdit.setFocusableInTouchMode(true);
    this.newSsidEdit.setFocusable(true);
    this.newSsidEdit.requestFocus();
    canGoBack = true;
  }

  /**
   * Requires bridge to be non-null. After the write call returns, the progress bar shows, the
   * controls lock, and message 3 reaches uiHandler 1.5 seconds later.
   */
  final void writeSsidConfig()
  {
    if (channelParam == null) {
      channelParam = "0";
    }
    if (hasExistingConfig)
      bridge.relay.WriteConfigFile(configName, configMac, newSsid, channelParam);
    else {
      bridge.relay.WriteDefaultConfigFile(newSsid, channelParam);
    }
    showProgress();
    lockControls();

    uiHandler.sendMessageDelayed(uiHandler.obtainMessage(3), 1500L);
  }

  final void showMacInputError()
  {
    Toast.makeText(this, getText(R.string.ssid_mac_input_check_error), Toast.LENGTH_SHORT)
      .show();
  }

  /**
   * Inflates the confirmation layout into a focusable popup centered over the rename layout. Its
   * MAC entry field gets InputValidator's filter with argument 6, and its cancel and OK buttons
   * get their listeners.
   */
  private void showConfirmPopup()
  {
    LayoutInflater localLayoutInflater = 
      (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    ViewGroup localViewGroup = (ViewGroup)localLayoutInflater.inflate(
      R.layout.rename_confirm_dialog, null, true);

    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    int widthPixels = localDisplayMetrics.widthPixels;
    int heightPixels = localDisplayMetrics.heightPixels;
    int popupWidth = 0;
    int popupHeight = 0;
    // Size the popup relative to the shorter screen side
    if (widthPixels < heightPixels)
    {
      // On a 1080x1920 portrait screen the width is the shorter side, giving 1080*680/720 = 1020
      // by 1080*480/720 = 720 pixels; integer division truncates any remainder.
      popupWidth = widthPixels * 680 / 720;
      popupHeight = widthPixels * 480 / 720;
    }
    else
    {
      popupWidth = heightPixels * 680 / 720;
      popupHeight = heightPixels * 480 / 720;
    }
    this.confirmPopup = new PopupWindow(localViewGroup);
    this.confirmPopup.setWidth(popupWidth);
    this.confirmPopup.setHeight(popupHeight);
    this.confirmPopup.setOutsideTouchable(false);
    // Focusable lets the MAC field inside the popup take keyboard input.
    this.confirmPopup.setFocusable(true);
    this.confirmPopup.setBackgroundDrawable(new BitmapDrawable());
    // Gravity 17 is Gravity.CENTER, so both branches center the popup over the rename layout with
    // no offset.
    if (widthPixels <= 720)
      this.confirmPopup
        .showAtLocation((View) findViewById(R.id.LayoutRenameSsid), 
        17, 
        0, 
        0);
    else {
      this.confirmPopup.showAtLocation((View) findViewById(R.id.LayoutRenameSsid), 
        17, 
        0, 
        0);
    }
    this.confirmPopup.update();
    this.macConfirmEdit = ((EditText)localViewGroup.findViewById(R.id.EditMacAddrConfirm));
    InputValidator.applyMacInputFilter(this.macConfirmEdit, 6);

    Button localButton1 = (Button)localViewGroup.findViewById(R.id.Btn_RenameSsidCancel);
    Button localButton2 = (Button)localViewGroup.findViewById(R.id.Btn_RenameSsidOK);

    localButton1.setOnClickListener(new RenameSsidDialogCloseListener(this));
    localButton2.setOnClickListener(new RenameSsidVerifyListener(this));
  }

  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Feature 1 removes the title bar and must be requested before setContentView.
    requestWindowFeature(1);
    setContentView(R.layout.activity_rename_ssid);
    initViews();
    
    // These statics would otherwise carry values from an earlier instance of this screen.
    currentSsid = null;
    newSsid = null;
    channelParam = null;
    dialogShown = false;
    modifyAllowed = false;
  }

  protected void onDestroy()
  {
    // Set before super.onDestroy so any dialog method called from now on returns early.
    destroyed = true;
    super.onDestroy();
  }

  public boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent)
  {
    // While the controls are locked, back is consumed and does nothing, so the screen cannot be
    // left mid-operation.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (!canGoBack)) {
        return true;
    }
    
    return super.onKeyDown(keyCode, paramKeyEvent);
  }

  protected void onPause()
  {
    super.onPause();
  }

  public void onRenameSsid(View paramView) {
    AppLog.info("RenameSsidActivity onRenameSsid");

    // The 32-character limit covers the whole prefixed name: the prefix takes 8 characters, so up
    // to 24 typed characters pass, and 25 give 33 and the length error.
    newSsid = "Phantom_" + this.newSsidEdit.getText().toString();
    if (newSsid.length() > 32) {
      showSsidErrorDialog(R.string.ssid_invalid_length);
      return; }
    AppLog.debug("RenameSsidActivity WifiRenameSsid =" + newSsid);
    // Characters are checked only after the length, so an overlong name reports the length error
    // first.
    if (!InputValidator.isValidSsid(newSsid)) {
      showSsidErrorDialog(R.string.ssid_invalid_char);
      return;
    }

    // In this class currentSsid is set only when onResume binds the service; without that binding
    // the tap only writes a log line.
    if ((currentSsid != null) && (modifyAllowed)) {
      showConfirmPopup();
    }
    else {
      AppLog.debug("RenameSsidActivity no need to modify");
    }
  }

  protected void onResume()
  {
    super.onResume();

    // Reset on every resume, so each visit starts clean; when binding happens below,
    // bindRetryCount ends at 1.
    RenameSsidActivity.destroyed = false;
    serviceBound = false;
    modifyAllowed = false;
    bindRetryCount = 0;

    lockControls();
    // Host and port come from system properties with built-in defaults; the fragment repeats
    // user@host:port after the path.
    this.sshUri = Uri.parse("ssh://root@" + System.getProperty("device.relay.host", "192.168.1.2") + ":" + System.getProperty("device.relay.ssh.port", "22") + "/#root@" + System.getProperty("device.relay.host", "192.168.1.2") + ":" + System.getProperty("device.relay.ssh.port", "22"));

    // Drops any receiver left from an earlier resume before registering a fresh one for the SSH
    // connect and disconnect actions.
    if (this.sshReceiver != null) {
      unregisterReceiver(this.sshReceiver);
    }
    this.sshReceiver = new RenameSsidReceiver(this);

    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("android.intent.action.sshconnect");
    localIntentFilter.addAction("android.intent.action.sshdisconnect");
    registerReceiver(this.sshReceiver, localIntentFilter);

    // Binding is needed only when Wi-Fi is up and its lowercased name starts with a fixed prefix.
    // No Wi-Fi clears the flag, and a null name leaves it unchanged.
    boolean wifiConnected = NetworkUtils.isWifiConnected(getApplication());
    String str = "";
    if (!wifiConnected) {
      needBindService = false;
    } else {
      str = NetworkUtils.getWifiSsid(getApplication());
      if (str != null) {
        if (str.toLowerCase().startsWith("phantom"))
          needBindService = true;
        else {
          needBindService = false;
        }
      }
    }

    AppLog.info("RenameSsidActivity onResume NeedBindSSHService=" + needBindService);

    if (!needBindService)
    {
      // Without the device network, nothing is bound; message 2 goes to uiHandler after 200 ms
      // instead.
      uiHandler.sendMessageDelayed(uiHandler.obtainMessage(2), 200L);
    }
    else {
      showProgress();

      bindService(new Intent(this, TerminalManager.class), this.serviceConnection, 
        Context.BIND_AUTO_CREATE);

      currentSsid = str;
      serviceBound = true;
      bindRetryCount += 1;
    }
  }

  public void onReturn(View paramView) {
    AppLog.info("RenameSsidActivity onReturn");
    finish();
  }

  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  protected void onStart() {
    super.onStart();
  }

  protected void onStop() {
    super.onStop();

    // Exceptions from disconnecting or unbinding are swallowed, so the receiver below is still
    // unregistered.
    if (serviceBound) {
      try {
        if (this.bridge != null) {
          this.bridge.dispatchDisconnect(true);
        }
        unbindService(this.serviceConnection);
      }
      catch (Exception localException)
      {
      }
    }

    // Paired with the registration in onResume; clearing the field makes the next onResume skip
    // its own unregister.
    unregisterReceiver(this.sshReceiver);
    this.sshReceiver = null;
  }
}
