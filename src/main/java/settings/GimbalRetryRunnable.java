package settings;

import android.preference.CheckBoxPreference;

import dji.midware.camera.CameraStateManager;

/**
 * Sends the gimbal setting once more; when that fails too, the box goes back to its old state.
 */
class GimbalRetryRunnable implements Runnable {
	final SettingsActivity activity;

	GimbalRetryRunnable(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.gimbalRetryPending) return;
		activity.gimbalRetryPending = true;
		CheckBoxPreference gimbal = (CheckBoxPreference) activity.findPreference("camera_gimbal");
		boolean wanted = gimbal.isChecked();
		if (CameraStateManager.setGimbalPosition(wanted) < 0) {
			gimbal.setChecked(!wanted);
		}
	}
}
