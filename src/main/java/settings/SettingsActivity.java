/*
 * Builds the main settings screen from five preference XML resources and routes each tap by
 * preference key in onPreferenceTreeClick. A tap may launch another activity, show a dialog, flip
 * a stored boolean together with its checkbox, or start a background task. onResume creates
 * sharedPrefs and prefsEditor, which the tap branches read and write. It also checks the Wi-Fi
 * name to decide between starting login and sync tasks or resetting the go-home state. Static
 * fields (paused, distanceUnit, appContext, gohomeAttitudePref) carry state beyond one instance.
 * The listener and task objects are built with this activity.
 */
package settings;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.AppGlobals;
import com.utils.DeviceUtil;
import com.dji.SettingUtil.AccoutsActivity;
import com.dji.SettingUtil.BatteryInfoActivity;
import com.dji.SettingUtil.BindActivity;
import com.dji.SettingUtil.CompassCalibrationActivity;
import com.dji.SettingUtil.ExtenderPowerActivity;
import com.dji.SettingUtil.FindAircraftActivity;
import com.dji.SettingUtil.FindAircraftGMActivity;
import com.dji.SettingUtil.GohomeAttitudeActivity;
import com.dji.SettingUtil.RenameSsidActivity;
import com.dji.SettingUtil.SettingAboutActivity;
import com.dji.util.callback.ActionCallback;
import com.dji.vision.R;

import dji.midware.camera.CameraStateManager;
import com.utils.NetworkUtils;
import dji.publics.widget.djiviewpager.DJIViewPager;

import java.io.File;

@SuppressWarnings("deprecation")
public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {
	/**
	 * Fixed when the class loads, from the external storage root plus "/NewsCache".
	 */
	final static String newsCacheDir = Environment.getExternalStorageDirectory() + "/NewsCache";
	/**
	 * Static, so it is shared by all instances. onPause sets it, onResume clears it, and
	 * showClearDoneDialog reads it to skip showing a dialog while the screen is not in front.
	 */
	static boolean paused = false;

	private SharedPreferences sharedPrefs;
	SharedPreferences.Editor prefsEditor;
	private String phantomUserName;

	private boolean phantomLogined;
	/**
	 * Set to false each time gimbalRetryTask is posted from the camera_gimbal branch.
	 */
	boolean gimbalRetryPending = false;
	
	private CheckBoxPreference gsTogglePref;
	CheckBoxPreference gohomeModePref;
	private CheckBoxPreference homepointFollowPref;
	static Preference gohomeAttitudePref;
	static DistanceUnit distanceUnit;
	public static Context appContext;
	final Handler mainHandler = new Handler();
	final Runnable gimbalRetryTask = new GimbalRetryRunnable(this);
	ContentResolver contentResolver = null;

	/**
	 * One static listener is shared by bindPreferenceSummary and the four preferences wired in
	 * onCreate.
	 */
	private static Preference.OnPreferenceChangeListener prefChangeListener = new UnitChangeListener();

	// Attaches the shared change listener and runs it once with the stored value.
	private static void bindPreferenceSummary(Preference preference) {
		preference.setOnPreferenceChangeListener(prefChangeListener);

		prefChangeListener.onPreferenceChange(
				preference,
				PreferenceManager.getDefaultSharedPreferences(
						preference.getContext()).getString(preference.getKey(),
						""));
	}
	
	private void showNoticeDialog(ActionCallback cb) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
		builder.setTitle(R.string.gs_setting_notice_title);
		builder.setMessage(R.string.gs_setting_notice);
		// The callback goes only to the listener on the button labelled OK, which sits in the
		// negative slot. Cancel sits in the positive slot with a listener that gets no callback.
		builder.setNegativeButton(R.string.OK, new NoticePositiveListener(this, cb));
		builder.setPositiveButton(android.R.string.cancel, new NoticeNegativeListener(this));
		builder.create().show();
	}
	
	/**
	 * Empties the folder first, because File.delete cannot remove a non-empty directory, then
	 * deletes the folder itself. Any exception is caught and printed, so a failed delete never
	 * reaches the caller.
	 */
	private void deleteFileOrDir(String folderPath) {
		try {
			clearDirectory(folderPath);
			String filePath = folderPath.toString();
			java.io.File myFilePath = new java.io.File(filePath);
			myFilePath.delete();
		} catch (Exception e) {
			System.out.println("删除文件夹操作出错");
			e.printStackTrace();
		}
	}

	//删除指定文件夹下所有文件
	final void clearDirectory(String path) {
		File dirFile = new File(path);
		// A missing path, or a path that is a plain file, returns at once with nothing deleted.
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return;
		} else {
			String[] tempList = dirFile.list();
			// 目录中的所有文件和目录的名称String
			for (int i = 0; i < tempList.length; i++) {
				File temp = null;
				// Avoids a doubled separator. For example, "/a/" with "b" becomes "/a/b", and "/a"
				// with "b" also becomes "/a/b".
				if (path.endsWith(File.separator)) {
					temp = new File(path + tempList[i]);
				} else {
					temp = new File(path + File.separator + tempList[i]);
				}
				if (temp.isFile()) {
					temp.delete();
				}
				// A subdirectory is emptied recursively and then removed through deleteFileOrDir.
				// That call clears it again, which finds it already empty, before deleting it.
				if (temp.isDirectory()) {
					clearDirectory(path + "/" + tempList[i]);// 递归删除文件夹里面的文件
					deleteFileOrDir(path + "/" + tempList[i]);// 删除文件夹
				}
			}
		}
	}


	/**
	 * "0" in any case selects IMPERIAL. Any other non-null value, such as "1" or "", selects
	 * METRIC, and either choice starts a UnitSwitchTask. A null value leaves the unit unchanged
	 * and starts nothing.
	 */
	static void applyDistanceUnit(String value) {
		if (value != null) {
			if ("0".equalsIgnoreCase(value)) {
				distanceUnit = DistanceUnit.IMPERIAL;
			} else {
				distanceUnit = DistanceUnit.METRIC;
			}

			new UnitSwitchTask().execute();
		}
	}
	
	public ProgressDialog progressDialog;
	
	final void showClearDoneDialog() {
		// Dismisses the progress dialog only if one is showing, before the result message appears.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (!paused) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.news_clear_done);
			builder.setTitle(R.string.info);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.yes,
					new ClearConfirmListener(this));
			builder.create().show();
		}
	}
	final Handler clearHandler = new Handler();
	final Runnable clearCacheTask = new ClearCacheRunnable(this);
	
	/**
	 * Non-cancelable, so the user must pick clear or cancel. Each listener gets this activity.
	 */
	private void confirmClearNewsCache() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.new_sure_clear_news_cache);
		builder.setTitle(R.string.info);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.new_clear, new ClearConfirmPositiveListener(this));
		builder.setNegativeButton(R.string.cancel, new ClearConfirmNegativeListener(this));
		builder.create().show();
	}
	
	private void showNoPositionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.aircraft_no_position);
		builder.setTitle(R.string.aircraft_info);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.aircraft_yes, new NoPositionListener(this));
		builder.create().show();
	}
	
	private void showGpsUnsupportedDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.info);
		builder.setMessage(R.string.Device_not_support_gps);
		builder.setPositiveButton(R.string.OK, new GpsUnsupportedListener(this));
		builder.create().show();
	}
	
	private void setupPreferences() {
		addPreferencesFromPreferenceResources();
		bindSummaries();
	}	
	
	/**
	 * Each resource is appended in this order, which sets the order of the sections on screen.
	 */
	private void addPreferencesFromPreferenceResources() {
		addPreferencesFromResource(R.xml.pref_camera);
		addPreferencesFromResource(R.xml.pref_flying);
		addPreferencesFromResource(R.xml.pref_extender);
		addPreferencesFromResource(R.xml.pref_general);
		addPreferencesFromResource(R.xml.pref_other);
		
	}
	
	/**
	 * Only these two keys get an initial summary call. The four preferences wired in onCreate get
	 * the same listener but no initial call.
	 */
	private void bindSummaries() {
		bindPreferenceSummary(findPreference("resolution"));
		bindPreferenceSummary(findPreference("parameter_unit"));
	}


	protected void showTipsDialog() {
		View tipsView = getLayoutInflater().inflate(R.layout.setting_gs_tips, null);
		tipPager = (DJIViewPager) tipsView.findViewById(R.id.gs_tips_pager);
		tipPager.setMinimumWidth(2000);
		TextView tipsText = (TextView) tipsView.findViewById(R.id.gs_tips_text);
		ImageView point0 = (ImageView) tipsView.findViewById(R.id.gs_tips_point_1);
		ImageView point1 = (ImageView) tipsView.findViewById(R.id.gs_tips_point_2);
		// The tip pages are built once and reused on later calls; each call points them at its
		// own dialog's dots. The pager is reset to page 0 with the first dot selected each time.
		if (tipPages == null) {
			GsTipPage p0 = new GsTipPage(this);
			p0.imageRes = R.drawable.gs_setting_1;
			p0.titleRes = R.string.gs_setting_tips_1;
			GsTipPage p1 = new GsTipPage(this);
			p1.imageRes = R.drawable.gs_setting_2;
			p1.titleRes = R.string.gs_setting_tips_2;
			tipPages = new GsTipPage[] {p0, p1};
		}
		// Each call points the shared pages at this dialog's dot views, so the adapter and page
		// listener update the visible dialog.
		tipPages[0].pointView = point0;
		tipPages[1].pointView = point1;
		// A new listener per dialog, holding this dialog's text view.
		tipPager.setOnPageChangeListener(new TipPageChangeListener(this, tipsText));
		tipPager.setAdapter(tipsPagerAdapter);
		// Pager, tipIndex and first dot are all reset together, so a reopened dialog starts on
		// page 0 with its first dot selected.
		tipPager.setCurrentItem(0);
		tipIndex = 0;
		point0.setSelected(true);
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
		builder.setTitle(R.string.gs_setting_tips_title);
		builder.setView(tipsView);
		builder.setNegativeButton(android.R.string.ok, new TipsOkListener(this));
		builder.create().show();
	}
	
	private PagerAdapter tipsPagerAdapter = new TipsPagerAdapter(this);
	GsTipPage[] tipPages;
	/**
	 * Index of the tip page currently shown; showTipsDialog resets it to 0.
	 */
	int tipIndex = 0;
	DJIViewPager tipPager;
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView. The flag decides whether the custom title layout is
		// installed below.
		boolean isCustom = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting);
		setupPreferences();
		if(isCustom) getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_setting_title);
		// Static context used by onResume for shared preferences and strings, and by the
		// homepoint_follow GPS check.
		appContext = getApplicationContext();
		contentResolver = getApplicationContext().getContentResolver();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		progressDialog = new ProgressDialog(this);
		// The casts require "gs_toggle", "gohome_mode" and "homepoint_follow" to be checkbox
		// preferences in the XML. "gohome_attitude" is read as a plain Preference.
		gsTogglePref = (CheckBoxPreference)findPreference("gs_toggle");
		gsTogglePref.setOnPreferenceClickListener(this);
		gsTogglePref.setOnPreferenceChangeListener(prefChangeListener);
		gohomeModePref = (CheckBoxPreference)findPreference("gohome_mode");
		gohomeModePref.setOnPreferenceClickListener(this);
		gohomeModePref.setOnPreferenceChangeListener(prefChangeListener);
		homepointFollowPref = (CheckBoxPreference)findPreference("homepoint_follow");
		homepointFollowPref.setOnPreferenceClickListener(this);
		homepointFollowPref.setOnPreferenceChangeListener(prefChangeListener);
		gohomeAttitudePref = findPreference("gohome_attitude");
		gohomeAttitudePref.setOnPreferenceClickListener(this);
		gohomeAttitudePref.setOnPreferenceChangeListener(prefChangeListener);

	}
	
	@Override
	protected void onPause() {
		// Marks the screen as not in front before the framework pause runs, so a late clear-done
		// callback shows no dialog.
		paused = true;
		super.onPause();
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Returning false leaves the click unhandled here, so processing continues to
		// onPreferenceTreeClick.
		return false;
	}

	@Override
	@Deprecated
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		boolean result = true;
		
		String prefName = preference.getKey();
		if ("find_aircraft".equals(prefName)) {
			
			double lat = AppGlobals.latitude;
			double lg = AppGlobals.longitude;
			
			// Exactly 0,0 counts as having no position: a dialog is shown and nothing is launched.
			// Otherwise DeviceUtil.isInChina picks which of the two find-aircraft activities to
			// start.
			if (lat == 0 && lg == 0) {
				showNoPositionDialog();
			} else {
				if (DeviceUtil.isInChina(lat, lg)) {
					startActivity(new Intent(this, FindAircraftActivity.class));
				} else {
					startActivity(new Intent(this, FindAircraftGMActivity.class));
				}
				
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		} else if ("bind_wifi".equals(prefName)) {
			// Marks earlier scan results as not valid before the bind screen opens.
			BindActivity.setScanResultValid(false);
			startActivity(new Intent(this, BindActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else if ("about_title".equals(prefName)) {
			startActivity(new Intent(this, SettingAboutActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else if("camera_whenbreak".equals(prefName)) {
        	startActivity(new Intent(this, CameraWhenbreakSettingsActivity.class));
        	overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }else if ("clear_title".equals(prefName)) {	
			confirmClearNewsCache();
		} else if ("account_title".equals(prefName)) {
			startActivity(new Intent(this, AccoutsActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else if ("camera_gimbal".equals(prefName)) {
			
			boolean gimbalOn = sharedPrefs.getBoolean("camera_gimbal", false); //on or off expected
			
			// A negative code means failure. setGimbalPosition is tried only when getFpvMode
			// returns zero or more, and a negative code from either call clears the flag and posts
			// the retry task to the main handler.
			int retInt = CameraStateManager.getFpvMode();
			if (retInt < 0) {
				gimbalRetryPending = false;
				mainHandler.post(gimbalRetryTask);
			} else {
				//ret code normal
				
				retInt = CameraStateManager.setGimbalPosition(gimbalOn);
				if (retInt < 0) {
					gimbalRetryPending = false;
					mainHandler.post(gimbalRetryTask);
				}
			}
		} else if ("tutorial".equals(prefName)) {
			// Writes "1" under needReguide only when tutorial is stored as true. A false value
			// writes nothing.
			boolean tutorial = sharedPrefs.getBoolean("tutorial", false);
			if (tutorial == true) {
				prefsEditor.putString("needReguide", String.valueOf(1));
				prefsEditor.commit();
			}
		} else if ("rename_wifi".equals(prefName)) {
			Intent intent = new Intent(this, RenameSsidActivity.class);
	    	
	    	startActivity(intent);
	    	overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else if ("extender_power".equals(prefName)) {
			Intent intent = new Intent(this, ExtenderPowerActivity.class);
	    	
	    	startActivity(intent);
	    	overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else if ("gs_toggle".equals(prefName)) {
			boolean gsPref = sharedPrefs.getBoolean("gs_toggle", false);
			// When stored off, nothing is written here: the notice dialog gets a GohomeToggleTask
			// for this preference. When stored on, the value is set false, committed, and the box
			// unchecked. Either way the method returns true without calling super.
			if (gsPref == false) {
				showNoticeDialog(new GohomeToggleTask(this, preference));
			} else {
				prefsEditor.putBoolean("gs_toggle", false);
				prefsEditor.commit();
				((CheckBoxPreference) preference).setChecked(false);
			}
			return result;
		} else if ("gohome_mode".equals(prefName)) {
			boolean gsPref = sharedPrefs.getBoolean("gohome_mode", false);
			// The checkbox is flipped at once to the opposite of the stored value, and the
			// matching on or off task is started. The early return skips super.
			if (gsPref == false) {
				gohomeModePref.setChecked(true);
				new GohomeModeOnTask(this).execute();
			} else {
				gohomeModePref.setChecked(false);
				new GohomeModeOffTask(this).execute();
			}
			return result;
		} else if ("compass_calibration".equals(prefName)) {
			startActivity(new Intent(this, CompassCalibrationActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else if ("homepoint_follow".equals(prefName)) {
			boolean hpPref = sharedPrefs.getBoolean("homepoint_follow", false);
			// Enabling is allowed only when the device supports GPS. Otherwise the dialog is shown
			// and the stored value stays false. Disabling always writes false and unchecks the
			// box.
			if (hpPref == false) {
				if (DeviceUtil.isGpsSupported(appContext)) {
					prefsEditor.putBoolean("homepoint_follow", true);
					prefsEditor.commit();
					((CheckBoxPreference) preference).setChecked(true);
				} else {
					showGpsUnsupportedDialog();
				}
			} else {
				prefsEditor.putBoolean("homepoint_follow", false);
				prefsEditor.commit();
				((CheckBoxPreference) preference).setChecked(false);
			}
			return result;
		} else if ("gohome_attitude".equals(prefName)) {
			startActivity(new Intent(this, GohomeAttitudeActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else if ("battery_info".equals(prefName)) {
			startActivity(new Intent(this, BatteryInfoActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
		// Every branch without its own return, including launches and unknown keys, ends here and
		// returns super's result.
		result = super.onPreferenceTreeClick(preferenceScreen, preference);
		
		return result;
	}
	
	@Override
	protected void onResume() {
		paused = false;
		// Recreated on each resume from the application context. The tap branches write through
		// this editor.
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(appContext);
		prefsEditor = sharedPrefs.edit();

		phantomLogined = sharedPrefs.getBoolean("PhantomLogined", false);
		// The account summary is replaced by the stored user name only when logged in. Otherwise
		// it is left as it was.
		if (phantomLogined) {
			phantomUserName = sharedPrefs.getString("PhantomUserName", "");
			getPreferenceManager().findPreference("account_title").setSummary(phantomUserName);
		}
		// The SSID is lowercased first, so for example "Phantom_1A" or "FC200x" matches and starts
		// the login and mode-sync tasks.
		String wifiName = NetworkUtils.getWifiSsid(getApplication()).toLowerCase();
		if (wifiName.startsWith("phantom") || wifiName.startsWith("fc200")) {
			new PhantomLoginTask(this).execute();
			new ModeSyncTask(this).execute();
		} else {
			// On any other network: reports "2", stores gohome_mode as false, unchecks its box,
			// and shows the NA string as the go-home attitude summary.
			PhantomStatusReporter.reportStatus("2");
			prefsEditor.putBoolean("gohome_mode", false);
			prefsEditor.commit();
			gohomeModePref.setChecked(false);
			getPreferenceManager().findPreference("gohome_attitude").setSummary(
					appContext.getString(R.string.NA));
			prefsEditor.commit();
		}
		
		super.onResume();
		
	}
	
	public static int lastRequestCode = -1;
	
	/**
	 * The View argument is ignored. Calling finish plays the right-slide exit transition.
	 */
	public void onReturn(View view) {
		finish();
	}
}
