/*
 * Keeps the application context and loads the defaults of the six preference screens, so later
 * reads through prefs() see them.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dji.preview.MyApplication;
import com.dji.vision.R;

/** Holds the context that the settings classes read the default preferences through. */
public class SettingsInitializer {
	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
		for (int xml : new int[] { R.xml.pref_general, R.xml.pref_camera, R.xml.pref_flying, R.xml.pref_extender,
				R.xml.pref_other, R.xml.pref_camera_whenbreak }) {
			// setDefaultValues only writes keys that have no value yet, so calling init again
			// keeps what the user chose.
			PreferenceManager.setDefaultValues(context, xml, true);
		}
	}

	static SharedPreferences prefs() {
		// Before init has run, MyApplication's instance is used instead.
		return PreferenceManager.getDefaultSharedPreferences(context != null ? context : MyApplication.getInstance());
	}
}
