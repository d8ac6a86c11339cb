/*
 * Shows the current battery condition as a title row and a value row. onCreate reads a state word
 * and a status code from CameraStateManager and fills the value with the NA string, a
 * not-supported message, or warnings decoded from the state bits by getBatteryWarning. Only when
 * the status is 0 does it also post message 1 to the handler and start a BatteryHistoryThread for
 * this activity. For that path, a progress dialog that the user cannot cancel is built in onCreate
 * and is shown and hidden through showProgress and hideProgress.
 */
package com.dji.SettingUtil;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dji.vision.R;

import dji.midware.camera.CameraStateManager;
import com.common.AppLog;

public class BatteryInfoActivity extends Activity {
	Context appContext;
	LinearLayout batteryInfoLayout;
	private ProgressDialog progressDialog;
	Handler handler;
	LayoutInflater inflater;
	/**
	 * Both start at -1, and onCreate treats the pair (-1, -1) as having no reading.
	 */
	private int currentState = -1;
	private int currentStatus = -1;
	private final int levelWarning = 1;
	private final int levelAlarm = 2;

	public BatteryInfoActivity() {
		// Created in the constructor, so the handler already exists when onCreate posts message 1.
		// Its callback is a BatteryInfoMessageHandler that holds this activity.
		handler = new Handler(new BatteryInfoMessageHandler(this));
	}

	/**
	 * Tests six bit groups, one warning each: 0x03, 0x0C, 0x30, 0x40, 0x380 and 0x1C00, so bits
	 * above 0x1FFF are ignored. count starts as the number of set groups and drops by one after
	 * each appended line, so a newline goes only between entries. Example: 0x44 sets the 0x0C
	 * group (via 0x04) and 0x40, giving count 2. After the temperature line count is 1 and a
	 * newline follows. After the short-circuit line count is 0 and none does. A state of 0 yields
	 * the Normal string.
	 */
	final String getBatteryWarning(int batterystate) {
		int count = 0;
		int power_state = 0;
		int temperature_state = 0;
		int low_temperature_state = 0;
		int short_circuits_state = 0;
		int low_voltage_state = 0;
		int damaged_cell_state = 0;
		if ((batterystate & 0x03) != 0) {
			power_state = 1;
			count++;
		}
		if ((batterystate & 0x0C) != 0) {
			temperature_state = 1;
			count++;
		}
		if ((batterystate & 0x30) != 0) {
			low_temperature_state = 1;
			count++;
		}
		if ((batterystate & 0x40) != 0) {
			short_circuits_state = 1;
			count++;
		}
		if ((batterystate & 0x380) != 0) {
			low_voltage_state = 1;
			count++;
		}
		if ((batterystate & 0x1C00) != 0) {
			damaged_cell_state = 1;
			count++;
		}
		String warning = "";
		if (power_state != 0 || temperature_state != 0
				|| low_temperature_state != 0 || short_circuits_state != 0
				|| low_voltage_state != 0 || damaged_cell_state != 0) {
			if (power_state != 0) {
				warning += this.getResources().getString(
						R.string.Current_Discharge_Warning);
				count--;
				if (count > 0) {
					warning += "\n";
				}
			}
			if (temperature_state != 0) {
				warning += this.getResources().getString(
						R.string.High_Discharging_Temperature_Warning);
				count--;
				if (count > 0) {
					warning += "\n";
				}
			}
			if (low_temperature_state != 0) {
				warning += this.getResources().getString(
						R.string.Low_Discharging_Temperature_Warning);
				count--;
				if (count > 0) {
					warning += "\n";
				}
			}
			if (short_circuits_state != 0) {
				warning += this.getResources().getString(
						R.string.Cell_Short_Circuits_Warning);
				count--;
				if (count > 0) {
					warning += "\n";
				}
			}
			if (low_voltage_state != 0) {
				warning += this.getResources().getString(
						R.string.Cell_Low_Voltage_Protection_Warning);
				count--;
				if (count > 0) {
					warning += "\n";
				}
			}
			if (damaged_cell_state != 0) {
				warning += this.getResources().getString(
						R.string.Damaged_Cell_Warning);
				count--;
				if (count > 0) {
					warning += "\n";
				}
			}
		} else {
			warning = this.getResources().getString(R.string.Normal);
		}
		return warning;
	}

	private void loadBatteryHistory() {
		BatteryHistoryThread batteryHistoryThread = new BatteryHistoryThread(
				this);
		batteryHistoryThread.start();
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(this.getResources().getString(
				R.string.Getting_Battery_History_Info));
		// With both flags off, neither a touch outside nor the back key closes the dialog; only
		// hideProgress does.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}

	final void showProgress() {
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	final void hideProgress() {
		// Dismisses only while the dialog is showing, so a call with nothing on screen does
		// nothing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView. The custom title layout is applied
		// only if that request was granted.
		boolean customTitleFeature = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_battery_info);
		if (customTitleFeature) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.activity_battery_info_title);
		}
		appContext = this.getApplicationContext();
		initProgressDialog();
		batteryInfoLayout = (LinearLayout) findViewById(R.id.BatteryInfo_LinearLayout);
		inflater = getLayoutInflater();
		currentState = CameraStateManager.getStorageSize();
		currentStatus = CameraStateManager.getStorageStatus();
		// inflate with a root attaches the row and returns the root, so the new row is read back
		// as the root's last child.
		ViewGroup titleGroup = (ViewGroup) inflater.inflate(
				R.layout.activity_battery_info_item_title, batteryInfoLayout);
		ViewGroup titleItem = (ViewGroup) titleGroup.getChildAt(titleGroup
				.getChildCount() - 1);
		TextView titleText = (TextView) titleItem
				.findViewById(R.id.battery_info_item_title_tv);

		ViewGroup curGroup = (ViewGroup) inflater.inflate(
				R.layout.activity_battery_info_item_one, batteryInfoLayout);
		ViewGroup curItem = (ViewGroup) curGroup.getChildAt(curGroup
				.getChildCount() - 1);
		TextView curText = (TextView) curItem
				.findViewById(R.id.Battery_Info_Item_One_Tv);
		// No reading (both -1) shows NA. Status 0 decodes the state into warnings and starts
		// history loading. Any other status shows NA, replaced by the not-supported message when
		// the status is 0xE4.
		if (currentState == -1 && currentStatus == -1) {
			titleText.setText(R.string.Current_State);
			curText.setText(R.string.NA);
		} else if (currentStatus == 0) {
			titleText.setText(R.string.Current_State);
			curText.setText(getBatteryWarning(currentState));
			handler.sendMessage(handler.obtainMessage(1, null));
			loadBatteryHistory();
		} else {
			titleText.setText(R.string.Current_State);
			curText.setText(R.string.NA);
			if (currentStatus == 0xE4) {
				curText.setText(R.string.battery_not_support_message);
			}
		}
	}

	/**
	 * Back to previous activity
	 */
	public void onReturn(View view) {
		AppLog.log("BatteryInfoActivity onReturn");
		finish();
	}
}
