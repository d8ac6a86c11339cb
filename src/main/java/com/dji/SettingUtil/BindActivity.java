/*
 * Binds a repeater, given as a name and MAC address, to the Wi-Fi network the phone is on. The
 * user scans a QR code (request 1) or types "name,mac" (request 2), and onActivityResult parses
 * the answer into static fields and shows it. onResume checks whether the SSID starts with
 * "phantom" in any case; if so it binds the TerminalManager service, otherwise it posts message 2
 * to uiHandler. onBind writes the config through terminalBridge.relay and posts message 3, and the
 * result dialogs close the flow. The back key stays blocked until bindFinished is set.
 */
package com.dji.SettingUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dji.vision.R;
import com.google.zxing.CaptureActivity;

import com.utils.NetworkUtils;

import org.connectbot.service.TerminalBridge;
import org.connectbot.service.TerminalManager;

public class BindActivity extends Activity implements View.OnClickListener {
	/**
	 * These static fields outlive any one instance. onCreate resets the scan, SSID, bind code and
	 * dialog flags, and onResume resets the bind and connection flags. scanResultValid is reset by
	 * neither.
	 */
	static String repeaterName = null;
	static String repeaterMac = null;
	static String savedSsid = null;
	static String savedMac = null;
	private static boolean scanResultValid = false;
	private static boolean isPhantomNetwork = false;
	static boolean serviceBound = false;
	private static String connectedSsid = null;
	static String bindCode = null;
	static boolean dialogShown = false;
	static boolean readyToBind = false;
	static int connectCount = 0;
	static boolean bindFinished = false;
	static boolean activityDestroyed = false;

	protected Uri sshUri;

	public TerminalBridge terminalBridge;

	SshConnectionReceiver connectReceiver;

	ProgressBar progressBar;
	TextView bindedSsidView;
	TextView bindedMacView;
	private TextView newScannedTipView;
	private RelativeLayout newScanSsidLayout;
	private RelativeLayout newScanMacLayout;
	private TextView scanNameView;
	private TextView scanMacView;
	private TextView newScanSsidView;
	private TextView newScanMacView;
	Button scanNewWifiButton;
	ImageButton returnButton;
	ImageButton bindButton;
	protected TerminalManager terminalManager = null;

	// Connection to the TerminalManager service
	ServiceConnection serviceConnection = new BindServiceConnection(this);

	Handler uiHandler = new BindStateHandler(this);

	protected Handler handler = new BridgeCloseHandler(this);

	static void handleBridgeClosed(BindActivity activity, TerminalBridge bridge) {
		activity.onBridgeConnected(bridge);
	}

	private void onBridgeConnected(TerminalBridge bridge) {
	}

	/**
	 * Lets other classes set the validity flag. When it is true, onResume shows the stored name
	 * and MAC.
	 */
	public static void setScanResultValid(boolean isScanResultValid) {
		scanResultValid = isScanResultValid;
	}

	private void showToast(int stringID) {
		Toast toast = Toast.makeText(this, this.getText(stringID),
				Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Expects "name,mac". Any other number of comma parts clears both fields and returns
	 * false.
	 */
	private boolean parseSsidMac(String ssidMac) {
		// String.split drops trailing empty parts, so "name," gives one part and is rejected.
		// "a,b,c" gives three parts and is rejected too.
		String[] ssidMacRegx = ssidMac.split(",");
		if (ssidMacRegx.length == 2) {
			repeaterName = ssidMacRegx[0];
			repeaterMac = ssidMacRegx[1];
		} else {
			repeaterName = null;
			repeaterMac = null;
			return false;
		}
		return true;
	}

	private boolean parseQrCode(String qrCode) {
		boolean result = false;
		// Accepts only codes with the fixed prefix. The name is the text between "&4=" and "&5=",
		// and the MAC is everything after "&5=". Every failure path clears both fields and shows
		// the invalid-code toast, including an exception thrown by substring. true is returned
		// only when the MAC checks pass.
		if (qrCode != null && qrCode.startsWith("http://m.vendor.example/vision?1=VENDOR&2=PHANTOM")) {
			try {
				int indexOfRegName = qrCode.indexOf("&4=");
				int indexOfRegMac = qrCode.indexOf("&5=");
				repeaterName = qrCode.substring(indexOfRegName + 3,
						indexOfRegMac);
				repeaterMac = qrCode.substring(indexOfRegMac + 3);
				// The MAC must be 12 characters and pass MacAddressFormatter.isValidMac. It then
				// gets a colon after every two characters: "A1B2C3D4E5F6" becomes
				// "A1:B2:C3:D4:E5:F6".
				if (repeaterMac.length() == 12) {
					if (MacAddressFormatter.isValidMac(repeaterMac)) {
						repeaterMac = repeaterMac.substring(0, 2) + ":"
								+ repeaterMac.substring(2, 4) + ":"
								+ repeaterMac.substring(4, 6) + ":"
								+ repeaterMac.substring(6, 8) + ":"
								+ repeaterMac.substring(8, 10) + ":"
								+ repeaterMac.substring(10);
						result = true;
					} else {
						repeaterName = null;
						repeaterMac = null;
						showToast(R.string.bind_invalid_qr_code);
					}
				} else {
					repeaterName = null;
					repeaterMac = null;
					showToast(R.string.bind_invalid_qr_code);
				}
			} catch (Exception e) {
				repeaterName = null;
				repeaterMac = null;
				showToast(R.string.bind_invalid_qr_code);
			}
		} else {
			repeaterName = null;
			repeaterMac = null;
			showToast(R.string.bind_invalid_qr_code);
		}

		return result;
	}

	final void showRepeaterInfoError() {
		// Returns without building a dialog once onDestroy has run.
		if (activityDestroyed) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.bind_failed_to_get_repeater_info);
		builder.setTitle(R.string.title_activity_bind);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.yes, new ExitDialogListener(this));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		// Within this class, only this path sets bindFinished, which lets the back key work again.
		// It also re-enables the two buttons that onResume disabled.
		dialogShown = true;
		bindFinished = true;
		returnButton.setEnabled(true);
		bindButton.setEnabled(true);
	}

	final void showMatchFailed() {
		if (activityDestroyed) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.bind_match_failed);
		builder.setTitle(R.string.title_activity_bind);
		builder.setCancelable(false);
		// Unlike the error dialog, this one leaves bindFinished and the buttons unchanged, and its
		// button goes to a RetryDialogListener.
		builder.setPositiveButton(R.string.yes, new RetryDialogListener(this));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		dialogShown = true;
	}

	final void showMatchSuccess() {
		if (activityDestroyed) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.bind_match_success);
		builder.setTitle(R.string.title_activity_bind);
		builder.setCancelable(false);
		// Its button goes to RebootDialogListener2. bindFinished and the buttons are again left
		// unchanged.
		builder.setPositiveButton(R.string.yes, new RebootDialogListener2(this));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		dialogShown = true;
	}

	private void bindViews() {
		bindedSsidView = (TextView) findViewById(R.id.BindedSSIDTextView);
		bindedMacView = (TextView) findViewById(R.id.BindedMacTextView);
		newScannedTipView = (TextView) findViewById(R.id.NewScannedTip);
		scanNameView = (TextView) findViewById(R.id.ScanNameView);
		scanMacView = (TextView) findViewById(R.id.ScanMacView);
		newScanSsidView = (TextView) findViewById(R.id.NewScanSSIDTextView);
		newScanMacView = (TextView) findViewById(R.id.NewScanMacTextView);
		scanNewWifiButton = (Button) findViewById(R.id.ScanNewWifiButton);
		scanNewWifiButton.setOnClickListener(this);
		newScanSsidLayout = (RelativeLayout) findViewById(R.id.NewScanSsid_RL);
		newScanMacLayout = (RelativeLayout) findViewById(R.id.NewScanMac_RL);
		progressBar = (ProgressBar) findViewById(R.id.ConnectProgressBar);
		returnButton = (ImageButton) findViewById(R.id.ReturnBtn_bind);
		bindButton = (ImageButton) findViewById(R.id.BindBtn_bind);
	}

	private void clearNewScan() {
		newScanSsidView.setText("");
		newScanMacView.setText("");
	}

	private void showNewScan() {
		newScannedTipView.setVisibility(View.VISIBLE);
		newScanSsidLayout.setVisibility(View.VISIBLE);
		newScanMacLayout.setVisibility(View.VISIBLE);
		newScanSsidView.setText(repeaterName);
		newScanMacView.setText(repeaterMac);
	}

	final void hideBindProgress() {
		// Only hides the bar. The scan button disabled by showBindProgress stays disabled.
		progressBar.setVisibility(View.INVISIBLE);
	}

	private void showBindProgress() {
		progressBar.setVisibility(View.VISIBLE);
		// A visible bar also makes onOpenManualInput do nothing, since that method checks the
		// bar's visibility.
		scanNewWifiButton.setEnabled(false);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		// Calling activity - Scan new repeater
		case 1: {
			// Request 1 comes from the scan button in onClick. A cancelled scan wipes any earlier
			// result. An OK result is read from the "qr_code" extra and counts as valid only if
			// parseQrCode accepts it.
			if (resultCode == RESULT_CANCELED) {
				clearNewScan();
				repeaterName = null;
				repeaterMac = null;
				scanResultValid = false;
				showToast(R.string.bind_unrecognized);
			} else if (resultCode == RESULT_OK) {
				String result = data.getExtras() != null ? data.getExtras()
						.getString("qr_code") : null;
				if (parseQrCode(result)) {
					showNewScan();
					scanResultValid = true;
				} else {
					clearNewScan();
					scanResultValid = false;
				}
			}
			break;
		}

		// Calling activity - Input manually
		case 2: {
			// Request 2 comes from onOpenManualInput. A cancel or a missing "mac_code" extra
			// changes nothing. A rejected string clears the name and MAC fields but leaves
			// scanResultValid and the shown views as they were.
			if (resultCode != RESULT_CANCELED) {
				if (resultCode == RESULT_OK) {
					String result = data.getExtras() != null ? data.getExtras()
							.getString("mac_code") : null;
					if (result != null) {
						if (parseSsidMac(result)) {
							showNewScan();
							scanResultValid = true;
						}
					}
				}
			}
			break;
		}
		}
	}

	// 用户点击了绑定按钮
	public void onBind(View view) {
		// Binding needs a parsed name and MAC, the SSID stored by onResume on a phantom network,
		// and readyToBind, which onCreate and onResume both clear. Without all of these the tap
		// does nothing.
		if (repeaterName != null && repeaterMac != null
				&& connectedSsid != null && readyToBind) {
			// 显示progressbar
			showBindProgress();
			// onCreate resets the code to null, so "0" is sent unless the code was set after that.
			if (bindCode == null) {
				bindCode = "0";
			}
			terminalBridge.relay.WriteConfigFile(repeaterMac, repeaterName,
					connectedSsid, bindCode);
			// uiHandler receives message 3 after 1500 ms.
			uiHandler
					.sendMessageDelayed(
							uiHandler
									.obtainMessage(3),
							1500);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ScanNewWifiButton: {
			// The old result is invalidated before scanning starts, so a failed scan cannot reuse
			// it. Request code 1 routes the answer to the matching case in onActivityResult.
			scanResultValid = false;
			intent = new Intent(this, CaptureActivity.class);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bind);
		bindViews();
		clearNewScan();
		repeaterName = null;
		repeaterMac = null;
		savedSsid = null;
		savedMac = null;
		connectedSsid = null;
		bindCode = null;
		dialogShown = false;
		readyToBind = false;
	}

	@Override
	protected void onDestroy() {
		activityDestroyed = true;
		super.onDestroy();
	}

	// 监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 这里是拦截系统的返回键
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Back is consumed by returning true until bindFinished is set. Other keys get the
			// default handling.
			if (bindFinished) {
				return super.onKeyDown(keyCode, event);
			} else {
				return true;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void onOpenManualInput(View view) {
		if (progressBar.getVisibility() != View.VISIBLE) {
			Intent intent = new Intent(this, InputMacActivity.class);
			startActivityForResult(intent, 2);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume; each resume registers a new receiver.
		unregisterReceiver(connectReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume starts a fresh attempt: the flags are cleared, and the buttons are disabled
		// below until showRepeaterInfoError enables them again.
		bindFinished = false;
		activityDestroyed = false;

		serviceBound = false;
		readyToBind = false;
		connectCount = 0;

		if (scanResultValid) {
			showNewScan();
		}
		returnButton.setEnabled(false);
		bindButton.setEnabled(false);
		// The SSH target is built from the system properties device.relay.host and
		// device.relay.ssh.port, falling back to the given defaults. The same user, host and port
		// are repeated after "#".
		sshUri = Uri.parse("ssh://root@" + System.getProperty("device.relay.host", "192.168.1.2") + ":" + System.getProperty("device.relay.ssh.port", "22") + "/#root@" + System.getProperty("device.relay.host", "192.168.1.2") + ":" + System.getProperty("device.relay.ssh.port", "22"));
		// This receiver is unregistered in onPause.
		connectReceiver = new SshConnectionReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.sshconnect");
		filter.addAction("android.intent.action.sshdisconnect");
		registerReceiver(connectReceiver, filter);

		boolean isWifiConnected = NetworkUtils.isWifiConnected(getApplication());
		String pgSsid = "";
		// If Wi-Fi is connected but getWifiSsid returns null, the static isPhantomNetwork keeps
		// its earlier value.
		if (!isWifiConnected) {
			isPhantomNetwork = false;
		} else {
			pgSsid = NetworkUtils.getWifiSsid(getApplication());
			if (pgSsid != null) {
				if (pgSsid.toLowerCase().startsWith("phantom")) {
					isPhantomNetwork = true;
				} else {
					isPhantomNetwork = false;
				}
			}
		}
		// Off a phantom network, uiHandler gets message 2 after 200 ms. On one, the service is
		// bound, the SSID is kept for onBind, and serviceBound is set so that onStop unbinds.
		if (!isPhantomNetwork) {
			uiHandler
					.sendMessageDelayed(
							uiHandler.obtainMessage(2),
							200);
		} else {
			showBindProgress();
			Intent intent = new Intent(this, TerminalManager.class);
			bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
			connectedSsid = pgSsid;
			serviceBound = true;
			connectCount++;
		}
	}

	public void onReturn(View view) {
		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// serviceBound is set to true only in the phantom branch of onResume.
		if (serviceBound) {
			// Disconnect runs before unbinding. Exceptions from either are ignored.
			try {
				// Unbind only if it is bound
				if (terminalBridge != null)
					terminalBridge.dispatchDisconnect(true);
				unbindService(serviceConnection);
			} catch (Exception e) {

			}
		}
	}

}
