/*
 * Sets a preference's summary from its new value and always returns true, so the change is kept.
 */
package settings;

import android.preference.ListPreference;
import android.preference.Preference;

/** Shows a setting's value (a list's entry) as its summary. */
class PreferenceChangeSummaryUpdater implements Preference.OnPreferenceChangeListener {

	@Override
	public boolean onPreferenceChange(Preference preference, Object value) {
		String text = String.valueOf(value);
		if (preference instanceof ListPreference) {
			ListPreference list = (ListPreference) preference;
			// findIndexOfValue gives -1 for a value not among the list's values, and the summary
			// is then cleared to null instead of reading entries[-1].
			int index = list.findIndexOfValue(text);
			preference.setSummary(index >= 0 ? list.getEntries()[index] : null);
		} else {
			preference.setSummary(text);
		}
		return true;
	}
}
