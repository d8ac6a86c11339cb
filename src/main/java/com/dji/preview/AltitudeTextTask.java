/*
 * Reads a float camera setting on a worker thread and shows it as an altitude in a TextView on the
 * UI thread. doInBackground hands off to readAltitude, and onPostExecute to showAltitude, which
 * picks the text by the value's sign and the bar view's distance unit.
 */
package com.dji.preview;

import android.os.AsyncTask;
import android.widget.TextView;

import com.dji.vision.R;

import dji.midware.camera.CameraStateManager;

class AltitudeTextTask extends AsyncTask {
	final FlyStateBarView barView;
	private final TextView altitudeText;

	AltitudeTextTask(FlyStateBarView paramFlyStateBarView,
			TextView paramTextView) {
		barView = paramFlyStateBarView;
		this.altitudeText = paramTextView;
	}

	protected Float readAltitude(Void[] paramArrayOfVoid) {
		return CameraStateManager.getFloatSettingB();
	}

	/**
	 * A negative value shows the NA string. Otherwise the imperial unit multiplies by 3.3, so 12.0
	 * becomes "39.6ft", and the metric unit prints 12.0 as "12.0m".
	 */
	protected void showAltitude(Float paramFloat) {
		if (paramFloat.floatValue() < 0) {
			this.altitudeText.setText(barView.activity
					.getString(R.string.NA));
		} else if (barView.distanceUnit == settings.DistanceUnit.IMPERIAL) {
			float f = paramFloat.floatValue() * 3.3F;
			this.altitudeText.setText(String.format("%.1fft", f));
		} else {
			this.altitudeText.setText(String.format("%.1fm", paramFloat));
		}
		super.onPostExecute(paramFloat);
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Object doInBackground(Object[] objects) {
		return this.readAltitude((Void[]) objects);
	}

	@Override
	protected void onPostExecute(Object object) {
		this.showAltitude((Float) object);
	}
}
