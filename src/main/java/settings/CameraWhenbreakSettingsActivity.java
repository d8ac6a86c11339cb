/*
 * Shows a preference screen loaded from an XML resource and binds the summary of its
 * "when_break_state" entry to a change listener. The title bar layout is chosen by the locale's
 * country code, and slide animations play when the screen opens and closes.
 */
package settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;

import com.common.AppLog;
import com.dji.vision.R;

public class CameraWhenbreakSettingsActivity extends PreferenceActivity
{
    public static Preference breakStatePref;
    public static Preference breakModePref;

    public static int pendingTypeA = 0;
    public static int pendingTypeB = 0;
    public static int pendingTypeC = 0;

    private void setupPreferences()
    {
        addPreferencesFromXml();
        bindWhenBreakState();
    }

    private static Preference.OnPreferenceChangeListener summaryChangeListener = new PreferenceChangeSummaryUpdater();

    private static void bindPreferenceSummary(Preference p)
    {
        p.setOnPreferenceChangeListener(summaryChangeListener);
        // Calls the listener once with the stored string, or "" when nothing is stored, so the
        // summary shows the saved value before the user changes anything.
        summaryChangeListener.onPreferenceChange(p, PreferenceManager.getDefaultSharedPreferences(p.getContext()).getString(p.getKey(), ""));
    }

    private void addPreferencesFromXml()
    {
        addPreferencesFromResource(R.xml.pref_camera_whenbreak);
    }

    private void bindWhenBreakState()
    {
        bindPreferenceSummary(findPreference("when_break_state"));
    }

    public void onReturn(View view)
    {
        AppLog.log("CameraWhenbreakSettingsActivity onReturn");
        finish();
    }

    @Override
    @Deprecated
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference)
    {
        AppLog.log("onPreferenceTreeClick");

        String prefName = preference.getKey();

        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    public void finish()
    {
        super.finish();
        // Runs after super.finish so the exit uses the right-slide pair instead of the default
        // transition.
        overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Must be requested before any content view is set. The returned flag decides below
        // whether a title layout is installed, using the same feature id.
        boolean isCustom = requestWindowFeature(7);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting);
        setupPreferences();

        String loc = getResources().getConfiguration().locale.getCountry();
        AppLog.log(new StringBuilder().append("CameraWhenbreakSettingsActivity onCreate loc = ").append(loc).toString());
        AppLog.log(new StringBuilder().append("CameraWhenbreakSettingsActivity onCreate isCustom = ").append(isCustom).toString());
        // Only when the feature was granted: a country of "CN" in any case picks the _cn title
        // layout. Every other country, including an empty one, gets the default layout.
        if (isCustom)
            if ("CN".equalsIgnoreCase(loc))
                getWindow().setFeatureInt(7, R.layout.activity_camerawhenbreaksetting_title_cn);

            else
                getWindow().setFeatureInt(7, R.layout.activity_camerawhenbreaksetting_title);

        // Left-slide entry, matching the right-slide exit in finish.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
