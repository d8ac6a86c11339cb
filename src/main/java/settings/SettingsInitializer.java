package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dji.preview.MyApplication;

/** Holds the context that the settings classes read the default preferences through. */
public class SettingsInitializer {
	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(context != null ? context : MyApplication.getInstance());
	}
}
