package settings;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.dji.util.callback.ActionCallback;

/** After the notice: turns the ground station on and shows its tips. */
class GohomeToggleTask implements ActionCallback {
	final SettingsActivity activity;
	final Preference preference;

	GohomeToggleTask(SettingsActivity activity, Preference preference) {
		this.activity = activity;
		this.preference = preference;
	}

	@Override
	public void onComplete() {
		activity.prefsEditor.putBoolean("gs_toggle", true).commit();
		((CheckBoxPreference) preference).setChecked(true);
		activity.showTipsDialog();
	}
}
