package settings;

import android.os.AsyncTask;

import dji.midware.camera.CameraStateManager;

/**
 * On the aircraft's network: reads the smart go-home flag from the aircraft into the setting.
 */
class ModeSyncTask extends AsyncTask<Void, Void, Integer> {
	final SettingsActivity activity;

	ModeSyncTask(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return CameraStateManager.getStatus();
	}

	@Override
	protected void onPostExecute(Integer flag) {
		// -2: no answer, the setting stays as stored.
		if (flag < 0) return;
		boolean on = flag == 1;
		activity.prefsEditor.putBoolean("gohome_mode", on).commit();
		activity.gohomeModePref.setChecked(on);
	}
}
