/*
 * Loads a float from CameraStateManager.getFloatSettingB on a background thread, then writes it
 * into altitudeText on the UI thread. A negative value shows the NA string. Otherwise the value
 * shows in feet or metres, chosen by view.unitMode.
 */
package com.dji.preview;

import android.os.AsyncTask;
import android.widget.TextView;

import com.dji.vision.R;

import dji.midware.camera.CameraStateManager;
import settings.DistanceUnit;

class AltitudeFetchTask extends AsyncTask<Void, Void, Float> {
	final GsFlyStateBarView view;
	private final TextView altitudeText;
	
	AltitudeFetchTask(GsFlyStateBarView view, TextView altitudeText){
		this.view = view;
		this.altitudeText = altitudeText;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Float doInBackground(Void... params) {
		return CameraStateManager.getFloatSettingB();
	}

	@Override
	protected void onPostExecute(Float result) {
		if (result < 0) {
			altitudeText.setText(view.activity.getString(R.string.NA));
		} else {
			if (view.unitMode == DistanceUnit.IMPERIAL) {
				// The value is multiplied by 3.3 and given one decimal, so 12.0 shows as "39.6ft".
				// In metric it shows as "12.0m".
				altitudeText.setText(String.format("%.1fft", result * 3.3f));
			} else {
				altitudeText.setText(String.format("%.1fm", result));
			}
		}
		super.onPostExecute(result);
	}

}
