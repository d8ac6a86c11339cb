/*
 * Collects a MAC address in six two-character fields and hands it back to the calling activity as
 * a result. bindViews, run from onCreate, attaches input filters and watchers, limits every field
 * to two characters, moves focus to the fourth field and registers a listener on the type radio
 * group. onInputMac builds and returns the result only when all six fields are full. onReturn
 * leaves without setting a result.
 */
package com.dji.SettingUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.common.AppLog;
import com.dji.vision.R;

public class InputMacActivity extends Activity {
	/**
	 * Written to the log in onInputMac; onCreate resets it to 0 after bindViews.
	 */
	int macType = 0;
	private RadioGroup macTypeGroup;

	private EditText macAddr1Edit;
	private EditText macAddr2Edit;
	private EditText macAddr3Edit;
	EditText macAddr4Edit;
	EditText macAddr5Edit;
	EditText macAddr6Edit;

	private void bindViews() {
		macAddr1Edit = (EditText) findViewById(R.id.EditMacAddr1);
		macAddr2Edit = (EditText) findViewById(R.id.EditMacAddr2);
		macAddr3Edit = (EditText) findViewById(R.id.EditMacAddr3);
		macAddr4Edit = (EditText) findViewById(R.id.EditMacAddr4);
		macAddr5Edit = (EditText) findViewById(R.id.EditMacAddr5);
		macAddr6Edit = (EditText) findViewById(R.id.EditMacAddr6);

		// Only the first three fields get the hex filter here; the last three get text watchers
		// that are given this activity.
		InputValidator.setHexFilter(macAddr1Edit, 1);
		InputValidator.setHexFilter(macAddr2Edit, 1);
		InputValidator.setHexFilter(macAddr3Edit, 1);

		macAddr4Edit.addTextChangedListener(new MacPart1Watcher(this));
		macAddr5Edit.addTextChangedListener(new MacPart2Watcher(this));
		macAddr6Edit.addTextChangedListener(new MacPart3Watcher(this));

		InputValidator.setMaxLength(macAddr1Edit, 2);
		InputValidator.setMaxLength(macAddr2Edit, 2);
		InputValidator.setMaxLength(macAddr3Edit, 2);
		InputValidator.setMaxLength(macAddr4Edit, 2);
		InputValidator.setMaxLength(macAddr5Edit, 2);
		InputValidator.setMaxLength(macAddr6Edit, 2);

		macAddr4Edit.requestFocus();

		macTypeGroup = (RadioGroup) findViewById(R.id.MacTypeGroup);

		macTypeGroup
				.setOnCheckedChangeListener(new MacTypeCheckListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.activity_inputmac);

		bindViews();
		macType = 0;
	}

	/**
	 * Does nothing unless every field holds at least two characters. The parts are lowercased and
	 * joined with colons. The "mac_code" extra is "FC200_" plus parts four to six, a comma, then
	 * the full address; for example AA, BB, CC, DD, EE, FF gives "FC200_ddeeff,aa:bb:cc:dd:ee:ff".
	 * It is returned with RESULT_OK before the activity finishes.
	 */
	public void onInputMac(View view) {
		AppLog.log("InputMacActivity onInputMac MacType = " + macType);
		String mac1;
		mac1 = macAddr1Edit.getText().toString();
		String mac2;
		mac2 = macAddr2Edit.getText().toString();
		String mac3;
		mac3 = macAddr3Edit.getText().toString();
		String mac4;
		mac4 = macAddr4Edit.getText().toString();
		String mac5;
		mac5 = macAddr5Edit.getText().toString();
		String mac6;
		mac6 = macAddr6Edit.getText().toString();

		if (mac1.length() >= 2 && mac2.length() >= 2 && mac3.length() >= 2
				&& mac4.length() >= 2 && mac5.length() >= 2
				&& mac6.length() >= 2) {
			String mac;
			mac1 = mac1.toLowerCase();
			mac2 = mac2.toLowerCase();
			mac3 = mac3.toLowerCase();
			mac4 = mac4.toLowerCase();
			mac5 = mac5.toLowerCase();
			mac6 = mac6.toLowerCase();
			mac = mac1 + ":" + mac2 + ":" + mac3 + ":" + mac4 + ":" + mac5
					+ ":" + mac6;
			String macCode;
			macCode = "FC200_" + mac4 + mac5 + mac6;
			macCode += "," + mac;
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("mac_code", macCode);
			intent.putExtras(bundle);
			this.setResult(RESULT_OK, intent);

			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Finishes without calling setResult, so the caller receives RESULT_CANCELED.
	 */
	public void onReturn(View view) {
		AppLog.log("InputMacActivity onReturn");
		InputMacActivity.this.finish();
	}
}
