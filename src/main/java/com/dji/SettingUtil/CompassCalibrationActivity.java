package com.dji.SettingUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.dji.vision.R;

/**
 * Starts the compass calibration; while the aircraft is flying it shows a notice instead.
 */
public class CompassCalibrationActivity extends Activity {
	Handler calibrationHandler;
	Dialog calibrationDialog;
	boolean calibrating;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_compass_calibration);
		calibrationHandler = new Handler(new CompassCalibrationHandler(this));
		findViewById(R.id.compass_calibration_start).setOnClickListener(new CompassCalibrateClickListener(this));
	}

	/** The aircraft is flying: a notice that can be closed, shown once at a time. */
	void refreshCalibration() {
		if (calibrating) return;
		Button close = new Button(this);
		close.setText(R.string.cancel);
		close.setOnClickListener(new CancelCalibrationClickListener(this));
		calibrationDialog = new AlertDialog.Builder(this).setMessage(R.string.compass_calibration_flying)
				.setView(close).setOnKeyListener(new CalibrationKeyListener(this)).create();
		calibrationDialog.show();
		calibrating = true;
	}

	public void onReturn(View view) {
		finish();
	}
}
