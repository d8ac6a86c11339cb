package settings;

import android.os.AsyncTask;

import dji.midware.camera.CameraStateManager;

/**
 * Turns the aircraft's smart go-home on; the setting keeps the result, and a failure unticks the
 * box again.
 */
class GohomeModeOnTask extends AsyncTask<Void, Void, Boolean> {
	final SettingsActivity activity;
	final boolean on;

	GohomeModeOnTask(SettingsActivity activity) {
		this(activity, true);
	}

	GohomeModeOnTask(SettingsActivity activity, boolean on) {
		this.activity = activity;
		this.on = on;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return CameraStateManager.setGohomeFlag(on);
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		boolean state = ok ? on : !on;
		activity.prefsEditor.putBoolean("gohome_mode", state).commit();
		activity.gohomeModePref.setChecked(state);
	}
}
