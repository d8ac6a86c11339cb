/*
 * Fetches the altitude on a background thread, then writes it, formatted, into the go-home
 * preference's summary on the main thread.
 */
package settings;

import android.os.AsyncTask;

import java.util.Locale;

import dji.midware.camera.CameraStateManager;

/**
 * Reads the go-home altitude from the aircraft and shows it in the current distance unit.
 */
class UnitSwitchTask extends AsyncTask<Void, Void, Float> {

	@Override
	protected Float doInBackground(Void... params) {
		return CameraStateManager.getFloatSetting();
	}

	@Override
	protected void onPostExecute(Float altitude) {
		if (SettingsActivity.gohomeAttitudePref == null) return;
		String summary;
		// Zero or less shows as a plain 0 with no unit.
		if (altitude <= 0) {
			summary = "0";
		} else if (SettingsActivity.distanceUnit == DistanceUnit.IMPERIAL) {
			// Feet are metres times 3.3, so 30 m shows as 99.0ft.
			summary = String.format(Locale.US, "%.1fft", altitude * 3.3f);
		} else {
			summary = String.format(Locale.US, "%.1fm", altitude);
		}
		SettingsActivity.gohomeAttitudePref.setSummary(summary);
	}
}
