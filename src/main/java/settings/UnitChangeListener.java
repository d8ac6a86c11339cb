package settings;

import android.preference.ListPreference;
import android.preference.Preference;

/**
 * Shows each setting's value as its summary; the unit setting also switches the distance unit. A
 * checkbox change is refused here, because onPreferenceTreeClick reads the stored value as the old
 * state and sets the box itself.
 */
class UnitChangeListener implements Preference.OnPreferenceChangeListener {

	@Override
	public boolean onPreferenceChange(Preference preference, Object value) {
		if (value instanceof Boolean) {
			return false;
		}
		String text = String.valueOf(value);
		if (preference instanceof ListPreference) {
			ListPreference list = (ListPreference) preference;
			int index = list.findIndexOfValue(text);
			preference.setSummary(index >= 0 ? list.getEntries()[index] : null);
		} else {
			preference.setSummary(text);
		}
		if ("parameter_unit".equals(preference.getKey())) {
			SettingsActivity.applyDistanceUnit(text);
		}
		return true;
	}
}
