/*
 * Drives a home screen that shows Wi-Fi status as a blinking light with the SSID, a repeater power
 * bar, and buttons that open the album, camera, checklist, help, news and settings screens.
 * onCreate starts four CameraStateManager timers, reads preferences, opens the local database,
 * builds a device identifier, starts two background services and starts a DocJsonCheckThread.
 * onResume schedules a periodic WifiStateCheckTask and onPause cancels it. CheckWifiState sorts
 * the network by SSID prefix and posts mUpdateLight; the light state lives in static fields, so it
 * survives recreation. Help-document metadata is fetched as JSON, stored on external storage and
 * parsed to decide whether the help button shows a notification badge.
 */
package com.dji.preview;

import android.os.Environment;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.util.CommonUtil;
import com.common.AppGlobals;
import com.common.AppLog;
import com.utils.DeviceUtil;
import com.utils.DisplayUtil;
import com.utils.NetworkUtils;
import com.dji.SettingUtil.HttpUtil;
import com.dji.SettingUtil.InputValidator;
import com.dji.account.ForumAuth;
import com.dji.extender.UpgradeService;
import com.dji.localAlbum.activity_localalbum_view;
import com.dji.remoteAlbum.remote_album_avtivity;
import com.dji.uuid.UuidElement;
import com.dji.uuid.UuidService;
import com.dji.util2.DatabaseManager;
import com.dji.vision.R;

import dji.midware.camera.CameraStateManager;
import dji.midware.camera.ControllerTcpClient;
import dji.midware.transport.relay.LevelMonitor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.CharBuffer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import net.dbkit.orm.DbStore;

import news.NewsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import settings.ConnectionSettings;
import settings.FirstRunFlags;
import settings.SettingsActivity;
import settings.SettingsInitializer;

/**
 * Extends GuideActivity, which provides setGuideResId and the guideIndex field used here for
 * overlay tips. The static fields below outlive a single instance, so light, power and badge state
 * carry across recreation on rotation.
 */
public class MainActivity extends GuideActivity {

	/**
	 * Options-menu item ids; onOptionsItemSelected switches on WIFISETTING_ID and EXIT_ID.
	 */
	public static final int PLAY_ID = Menu.FIRST;
	public static final int WIFISETTING_ID = Menu.FIRST + 1;
	public static final int EXIT_ID = Menu.FIRST + 2;
	
	/**
	 * mCheckWifiTimer is created anew in each onResume and cancelled in onPause, because a
	 * cancelled java.util.Timer cannot be scheduled again.
	 */
	Timer mTimer, mCheckWifiTimer, mCheckWifiPowerTimer;

	/**
	 * Network class, one of the WIFI_TYPE_ constants; CheckWifiState sets it and UpdateLight reads
	 * it.
	 */
	private static int wifi_type = 0;
	/**
	 * Current blink phase, one of the LIGHT_TYPE_ constants, toggled on each blink step.
	 */
	private static int wifi_light_type = 0;
	/**
	 * Counter for UpdateLight's state machine: 1 starts a blink sequence, higher values count
	 * blink steps, and 255 marks an unchanged SSID that should be shown steadily without blinking.
	 */
	private static int light_slash_times = 0;
	/**
	 * Gate for CheckWifiState. onResume sets it, and so does UpdateLight when a light sequence
	 * ends. CheckWifiState clears it once it has posted an update, so no new check starts until
	 * the current sequence finishes.
	 */
	private static boolean wifi_need_check = false;
	/**
	 * Last SSID seen. Comparing against it lets CheckWifiState skip the blink sequence when the
	 * network has not changed.
	 */
	private static String Wifi_Ssid = null;
	/**
	 * Captured in onCreate, together with OSVersion and RegisteredEmail, and copied into each
	 * UuidElement that onCamera saves.
	 */
	static String DeviceID = "";
	private static String OSVersion = "";
	private static String RegisteredEmail = "";
	/**
	 * Set in onRetainNonConfigurationInstance before a configuration-change recreation. onDestroy
	 * reads it to choose between cancelling timers only and a full shutdown with process kill,
	 * then clears it.
	 */
	private static boolean OritentionChanged = false;
	
	/**
	 * Whether the help button should carry the notify background; static so that onCreate can
	 * restore the badge after recreation.
	 */
	private static boolean doc_nodify_check = false;
	/**
	 * Set once the user opens help. While it is true, the notify background is reapplied only in
	 * parserDocJsonAfterDone's empty-language case.
	 */
	private static boolean mCheckUserHelpBtnClicked = false;

	private ConnectivityManager manager;

	private TextView WifiSSID_TextView;
	private ImageView WifiLightView, WifiPowerView;
	/**
	 * Full layout width of the power bar, read in onCreate; ShowWifiPowerLevel scales from this
	 * value.
	 */
	private int WifiPowerViewWidth = 0;

	private static final int WIFI_TYPE_NONE = 0;
	private static final int WIFI_TYPE_INTERNET = 1;
	private static final int WIFI_TYPE_PHANTOM = 2;

	private static final int LIGHT_TYPE_NONE = 0;
	private static final int LIGHT_TYPE_BLUE = 1;
	private static final int LIGHT_TYPE_GREEN = 2;

	/**
	 * Delay in milliseconds between blink steps of UpdateLight.
	 */
	private static final int LIGHT_SLASH_TIMER = 300;

	/**
	 * Last known power level, -1 meaning none; onCreate hides the bar while the value is negative.
	 */
	private static int power_level = -1;
	/**
	 * Back-press exit state. It is true between a first back press and either a second press or
	 * the task that onKeyDown schedules.
	 */
	static boolean first = false;

	/**
	 * Screen size in pixels, set in onCreate from the default display's metrics.
	 */
	public static int screenHeight;
	public static int screenWidth;

	private ImageView mNewsRedPointImageView;

	private boolean mPrefLogined;
	private String mPrefUserName;
	private String mPrefUserPassword;
	
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	
	private DbStore mFinalDb;
	private Context mContext;

	/**
	 * Timers returned by CameraStateManager in onCreate; onDestroy cancels them only when the
	 * activity is destroyed for a configuration change.
	 */
	private Timer timerTcpState;
	private Timer timerTcpCtr;
	private Timer timerTcpPower;
	private Timer timerTcpCam;
	
	/**
	 * Holds the back-press reset task scheduled in onKeyDown; onDestroy cancels it.
	 */
	private Timer ExitTimer = new Timer();
	
	MyImageButton mAlbumBtn;
	MyImageButton mNewsBtn;
	MyImageButton mSettingBtn;
	MyImageButton mCameraBtn;
	
	TextView mCamTextView;
	
	ForumAuth mDjiFormCloud;
	
	private ImageButton mCheckListBtn;
	
	private Button mCheckUserHelpBtn;
	
	private final int CHECK_DOWNLOAD_DOC_DONE = 1;
	
	/**
	 * SharedPreferences keys for help-document state. The Doc* keys hold the accepted document.
	 * The DocNew* keys hold a different document seen while a stored document time already exists.
	 */
	final private String NeedGetDocTag = "NeedGetDoc";
	final private String DocLanguageTag = "DocLanguage";
	final private String DocNameTag = "DocName";
	final private String DocTimeTag = "DocTime";
	final private String DocUrlTag = "DocUrl";
	final private String DocFileNameTag = "DocFileName";
	final private String DocVaildTag = "DocValid";

	final private String DocNewNameTag = "DocNewName";
	final private String DocNewTimeTag = "DocNewTime";
	final private String DocNewUrlTag = "DocNewUrl";
	final private String DocNewFileNameTag = "DocNewFileName";
	final private String DocNewVaildTag = "DocNewValid";
	
	/**
	 * Filled by parserJson from the first entry of config.help.document; DocFileName is the URL
	 * text after the last slash.
	 */
	private String DocName = "";
	private String DocTime = "";
	private String DocUrl = "";
	private String DocSize = "";
	private String DocFileName = "";
	
	/**
	 * Downloaded config JSON is kept per language under the DJI_DOC folder on external storage;
	 * the locale's country picks which file.
	 */
	final private String mJsonDocFilePathEn = Environment.getExternalStorageDirectory() + "/DJI_DOC/doc_en.json";
	final private String mJsonDocFilePathZh = Environment.getExternalStorageDirectory() + "/DJI_DOC/doc_zh.json";
	final private String mJsonDocFileFolder = Environment.getExternalStorageDirectory() + "/DJI_DOC/";
	
	/**
	 * Bound to the looper of the thread that constructs the activity; it times the blink steps of
	 * the light.
	 */
	final Handler myLightHandler = new Handler();
	
	/**
	 * Runnable posted to myLightHandler by CheckWifiState and UpdateLight.
	 */
	final Runnable mUpdateLight = new LightUpdateTask(this);
	
	Handler handler = new Handler(new DocJsonMessageHandler(this));
	
	private static final int HANDLER_CONNECT_CHANGE = 1;
	
	/**
	 * Runs once per install, gated by FirstRunFlags: it stores country code 1 for a CN locale and
	 * 0 otherwise. On every call it also sets NeedGetHotline and NeedGetDoc, so each onCreate
	 * makes checkDownloadDocJson eligible to fetch again.
	 */
	private void CheckSetParaUnitFirstTime() {
		String countryCode = "0";
		
		if (!FirstRunFlags.isDone()) {
			Resources res = getResources();
			String country = res.getConfiguration().locale.getCountry();
			
			if ("CN".equalsIgnoreCase(country)) {
				if (country != null)
					countryCode = "1"; 
			}
			
			ConnectionSettings.setCountryCode(countryCode);
			
			FirstRunFlags.setDone(true);
		}
		
		// editor must already exist when this runs; onCreate creates it just before the call,
		// otherwise these flags would not be written.
		if (editor != null) {
			editor.putBoolean("NeedGetHotline", true);
			editor.commit();
		}
		
		if (editor != null) {
			editor.putBoolean("NeedGetDoc", true);
			editor.commit();
		}
	}
 
	/**
	 * Runs only while wifi_need_check is set. Not connected gives NONE; an SSID starting with
	 * phantom or fc200, in any case, gives PHANTOM; any other SSID gives INTERNET. A matching
	 * remembered SSID posts the 255 sentinel for a steady light, while a new SSID is recorded and
	 * posts count 1 to start blinking. A connected network whose SSID reads as null keeps the
	 * previous wifi_type and still starts a blink sequence.
	 */
	final void CheckWifiState() {
		String ssid = null;

		if (wifi_need_check == true) {
			if (!NetworkUtils.isWifiConnected(this.getApplication())) {
				wifi_type = WIFI_TYPE_NONE;
			} else {
				ssid = NetworkUtils.getWifiSsid(this.getApplication());

				if (ssid != null) {
					
					if (ssid.toLowerCase().startsWith("phantom") || 
						ssid.toLowerCase().startsWith("fc200")) {
						wifi_type = WIFI_TYPE_PHANTOM;
					} else {
						wifi_type = WIFI_TYPE_INTERNET;
					}
					
					if (Wifi_Ssid == null) {
						Wifi_Ssid = ssid;
					} else if (Wifi_Ssid.equals(ssid)) {
						light_slash_times = 255;
						// Posting, rather than calling UpdateLight directly, runs the view update
						// on myLightHandler's thread.
						myLightHandler.postDelayed(mUpdateLight, 10);
						wifi_need_check = false;
						return;
					} else {
						Wifi_Ssid = ssid;
					}
				}
			}

			light_slash_times = 1;
			myLightHandler.postDelayed(mUpdateLight, 10);
			wifi_need_check = false;
		}
	}

	private int GetWifiPowerLevel() {
		int level = LevelMonitor.getLevel();
			
		return level;
	}
	
	/**
	 * True only when Wi-Fi is connected and the SSID starts with phantom; unlike CheckWifiState,
	 * an fc200 SSID does not qualify here.
	 */
	private boolean NeedGetWifiPowerLevel() {
		boolean ret = false;
		String ssid = null;
		
		if (NetworkUtils.isWifiConnected(this.getApplication())) {
			ssid = NetworkUtils.getWifiSsid(this.getApplication());

			if (ssid != null) {
				if (ssid.toLowerCase().startsWith("phantom")) {
					ret = true;
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Draws the power bar for levels 0 to 10 as a fraction of its full width, red at level 2 or
	 * below. Level 0 is raised to 1 so a sliver stays visible. Example: with a 200 px full width,
	 * level 7 gives 140 px in the normal image and level 0 gives 20 px in red. Levels outside the
	 * range leave the image and width as they were.
	 */
	private void ShowWifiPowerLevel(int level) {	
		if (level <= 10 && level >= 0) {
			if (level == 0)
				level = 1;
			if (level > 2) {
				WifiPowerView.setImageResource(R.drawable.repeater_power_normal);
			} else {
				WifiPowerView.setImageResource(R.drawable.repeater_power_red);
			}
			
			RelativeLayout.LayoutParams StateViewParams = (RelativeLayout.LayoutParams) WifiPowerView.getLayoutParams();
			// Multiplying before dividing keeps integer precision: 155*3/10 is 46, while
			// 155*(3/10) would be 0.
			StateViewParams.width = (int)(WifiPowerViewWidth * level / 10);
			WifiPowerView.setLayoutParams(StateViewParams);
			WifiPowerView.setVisibility(View.VISIBLE);
		} else {
			WifiPowerView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * One step of the light state machine, run through myLightHandler. With no network it shows a
	 * dark light and a prompt and does not repost. The 255 sentinel shows a steady blue or green
	 * light with the SSID. Count 1 goes dark and reposts to begin blinking. Any other count
	 * toggles between dark and the network's colour every LIGHT_SLASH_TIMER ms until the stop
	 * condition below.
	 */
	final void UpdateLight() {
		if (wifi_type == WIFI_TYPE_NONE) {
			wifi_need_check = true;
			WifiLightView.setImageResource(R.drawable.home_light_dark);
			WifiSSID_TextView.setText(R.string.please_connect_to_wifi);
			light_slash_times = 1;
		} else if (light_slash_times == 255) {
			wifi_need_check = true;
			WifiSSID_TextView.setText(Wifi_Ssid);
			if (wifi_type == WIFI_TYPE_INTERNET) {
				WifiLightView.setImageResource(R.drawable.home_light_blue);
			} else if (wifi_type == WIFI_TYPE_PHANTOM) {
				WifiLightView.setImageResource(R.drawable.home_light_green);
			}
			light_slash_times = 1;
		} else if (light_slash_times == 1) {
			WifiLightView.setImageResource(R.drawable.home_light_dark);
			WifiSSID_TextView.setText(Wifi_Ssid);
			light_slash_times++;
			myLightHandler.postDelayed(mUpdateLight, LIGHT_SLASH_TIMER);
		} else if (light_slash_times >= 6 && wifi_light_type != 0) {
			wifi_need_check = true;			
			light_slash_times = 1;
		} else {
			light_slash_times++;
			
			if (wifi_type == WIFI_TYPE_INTERNET) {
				if (wifi_light_type == LIGHT_TYPE_NONE)
					wifi_light_type = LIGHT_TYPE_BLUE;
				else 
					wifi_light_type = LIGHT_TYPE_NONE;
			} else if (wifi_type == WIFI_TYPE_PHANTOM) {
				if (wifi_light_type == LIGHT_TYPE_NONE)
					wifi_light_type = LIGHT_TYPE_GREEN;
				else 
					wifi_light_type = LIGHT_TYPE_NONE;
			}

			switch(wifi_light_type) {
				case LIGHT_TYPE_NONE:
					WifiLightView.setImageResource(R.drawable.home_light_dark);
					break;
				case LIGHT_TYPE_BLUE:
					WifiLightView.setImageResource(R.drawable.home_light_blue);
					break;
				case LIGHT_TYPE_GREEN:
					WifiLightView.setImageResource(R.drawable.home_light_green);
					break;
				default:
					break;
			}
			
			myLightHandler.postDelayed(mUpdateLight, LIGHT_SLASH_TIMER);
		}
	}
	
	/**
	 * Opens the system Wi-Fi settings. Above API 10 it uses ACTION_WIFI_SETTINGS; on older
	 * releases it names the settings app's WirelessSettings component directly.
	 */
	private void WifiSetting() {
		Intent intent;

		int sdkVersion = Build.VERSION.SDK_INT;
		AppLog.debug("sdkVersion = " + sdkVersion);

		if (sdkVersion > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
			intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
		} else {
			intent = new Intent();
			ComponentName comp = new ComponentName("com.android.settings",
					"com.android.settings.WirelessSettings");
			intent.setComponent(comp);
			intent.setAction("android.intent.action.VIEW");
		}

		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	/**
	 * Fetches help-document config on the caller's thread. It needs isWifiOk to pass and the
	 * NeedGetDoc flag to be set. It asks for zh-Hans on a CN locale and en otherwise, and accepts
	 * only a reply that starts with the config prefix. The reply is written to the per-language
	 * file and NeedGetDoc is cleared, so any earlier return keeps the flag for a later attempt.
	 */
	final boolean checkDownloadDocJson() {
		String result = "";

		if (!isWifiOk()) {
			return false;
		}
		
		// check whether need to update doc
		boolean check = sharedPref.getBoolean(NeedGetDocTag, false);

		if (!check) {
			return false;
		}
		
		// check country for doc
		String zh_cn = null;
		Resources res = getResources();
		String country = res.getConfiguration().locale.getCountry();
		if("CN".equalsIgnoreCase(country)){
			zh_cn = "zh-Hans";
		}else{
			zh_cn = "en";
		}

		// The server.url system property overrides the default host; the query carries the
		// language and the app id.
		String url_get_doc_path = System.getProperty("server.url", "http://config.vendor.example:8080") + "/vision/config?language=" + zh_cn + "&appid=APP_ID";
		
		try {
			result = HttpUtil.get(url_get_doc_path);
		} catch (Exception e) {
			return false;
		}

		// Rejects replies of 11 characters or fewer, which cannot hold the 10-character prefix
		// plus a value and the closing brace.
		if(result.length() <= 11){
			return false;
		}
		String prefix = "{\"config\":";

		if (result.startsWith(prefix) == false) {
			return false;
		} 
		
		writeFile(result, "CN".equalsIgnoreCase(country) ?
				mJsonDocFilePathZh : mJsonDocFilePathEn);
		
		if (editor != null) {
			editor.putBoolean(NeedGetDocTag, false);
			editor.commit();
		}
		 
		return true;
	}
	
	/**
	 * True only when the file exists and its length in bytes equals the expected size. A null name
	 * is logged and treated as not valid. Used to judge whether a downloaded help document on disk
	 * matches its advertised size.
	 */
	private boolean checkFileVaild(String fileName, long fileSize) {
		boolean ret = false;
		
		if (fileName != null) {
			File file = new File(fileName);
			if (file != null) {
				if (file.exists() == true && file.length() == fileSize) {
					ret = true;
				}
			}
		} else {
			Log.e("MainActivity", "checkFileVaild Error: Invalid file name!");
		}
		
		return ret;
	}
	
	private String getAndroidOsVersion() {

		return Build.VERSION.RELEASE;
	}

	/**
	 * Builds a UUID from three identifiers. The hash of ANDROID_ID forms the high 64 bits; the
	 * device id's hash is shifted left 32 and OR'd with the SIM serial's hash to form the low 64
	 * bits. Concatenating with an empty string turns a null from these calls into the text null,
	 * so hashCode does not throw.
	 */
	private String getDeviceID() {
		final TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;

		tmDevice = "" + tm.getDeviceId();

		tmSerial = "" + tm.getSimSerialNumber();

		androidId = ""
				+ android.provider.Settings.Secure.getString(getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);

		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice
				.hashCode() << 32) | tmSerial.hashCode());

		String deviceId = deviceUuid.toString();

		return deviceId;
	}
	
	/**
	 * Returns the text after the last slash, or an empty string when nothing but whitespace
	 * follows it. A URL with no slash is returned whole, because lastIndexOf gives -1 and
	 * substring then starts at 0. Example: a URL ending in /docs/guide.pdf gives guide.pdf.
	 */
	private String getFileName(String url) {
		String ret = "";
		
		ret = url.substring(url.lastIndexOf('/') + 1);
		if (ret == null || "".equals(ret.trim())) {
			return "";
		}
		
		return ret;
	}

	/**
	 * Reads a whole file as UTF-8 into a string. It returns an empty string for a null name, a
	 * missing file or a failure to open.
	 */
	private String getFromFile(String fileName) {
		String ret = "";
		
		if (fileName == null) {
			Log.e("MainActivity", "Error: Invalid file name!");
			return ret;
		}
		
		File file = new File(fileName);
		if (file == null || file.exists() == false) {
			return ret;
		}

		FileInputStream fin = null;
		try {
			fin = new FileInputStream(file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			Log.e("MainActivity", "Error: Input File not find!");
			return ret;
		}
		
		CharBuffer charBuffer = null;
		try {
			// The buffer is sized by the byte count from available(). UTF-8 uses at least one byte
			// per char, so the buffer has room for every decoded character.
			charBuffer = CharBuffer.allocate(fin.available());
		} catch (IOException e2) {
			e2.printStackTrace();
			Log.e("MainActivity", "Error: CharBuffer initial failed!");
			return ret;
		}
		
		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(fin, "utf-8");
			try {
				if (charBuffer != null) {
					// read may fill the buffer in several chunks, so the loop continues until the
					// buffer is full or the stream ends.
					while (charBuffer.hasRemaining() && isr.read(charBuffer) != -1) {
					}
				}
				ret = new String(charBuffer.array());
				isr.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		} catch (UnsupportedEncodingException ex2) {
			ex2.printStackTrace();
		}

		return ret;
	}
	
	/**
	 * The e-mail comes from PhantomUserName only while PhantomLogined is set; otherwise it is
	 * empty.
	 */
	private String getUserEmail() {
		String email = "";
		Boolean MyPhantomLogined = false;

		MyPhantomLogined = sharedPref.getBoolean("PhantomLogined",
				false);

		if (MyPhantomLogined) {
			email = sharedPref.getString("PhantomUserName", "");
		}

		return email;
	}
	
	/**
	 * Finds UuidService among running services by class name; onCreate starts the service when it
	 * is absent and onDestroy stops it when it is present.
	 */
	private boolean isServiceRunning() {
		boolean ret = false;
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        
        // Loop through the running services
        for (ActivityManager.RunningServiceInfo service : am.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.dji.uuid.UuidService".equals(service.service.getClassName())) {
                // The UUID service is running, done, return true
                return true;
            }
        }
		return ret;
	}
	
	/**
	 * Same lookup as isServiceRunning, for UpgradeService.
	 */
	private boolean isUpgradeServiceRunning() {
		boolean ret = false;
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        
        // Loop through the running services
        for (ActivityManager.RunningServiceInfo service : am.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.dji.extender.UpgradeService".equals(service.service.getClassName())) {
                // The upgrade service is running, done, return true
                return true;
            }
        }
		return ret;
	}
	
	/**
	 * True only when an active network exists and is available, Wi-Fi reports CONNECTED or
	 * CONNECTING, and NetworkUtils.isHostReachable succeeds. The host comes from net.check.host
	 * and the port from net.check.port, 5000 by default. Failing any step returns false.
	 */
	private boolean isWifiOk() {
		String url_sync = System.getProperty("net.check.host", "203.0.113.9");
	
		if (manager.getActiveNetworkInfo() != null) {
			if (manager.getActiveNetworkInfo().isAvailable()) {
				NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo.State state = wifi == null ? null : wifi.getState();
				if (NetworkInfo.State.CONNECTED == state || NetworkInfo.State.CONNECTING == state) {
					if (NetworkUtils.isHostReachable(url_sync, Integer.getInteger("net.check.port", 5000)) == true) {
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Reconciles stored doc state with the locale and the downloaded JSON, and sets the help
	 * badge. An empty stored language shows the badge and resets the Doc* keys; a changed language
	 * resets them and marks the change. If the current locale's JSON does not parse, the Doc* keys
	 * are cleared. A parsed document whose time differs from a non-empty stored time goes to the
	 * DocNew* keys; otherwise it becomes the current Doc* entry.
	 */
	final void parserDocJsonAfterDone() {
		String language = sharedPref.getString(DocLanguageTag, "");
		String cur_doc_name = sharedPref.getString(DocNameTag, "");
		String cur_doc_time = sharedPref.getString(DocTimeTag, "");
		boolean language_changed = false;
		long size = 0;
		boolean file_vaild = false;
		
		// Because it changes mCheckUserHelpBtn, this method must run on the UI thread after
		// onCreate has found the button.
		Resources res = getResources();
		String country = res.getConfiguration().locale.getCountry();
		
		if (language.equalsIgnoreCase("")) {
			mCheckUserHelpBtn.setBackgroundResource(R.drawable.user_help_notify);
			doc_nodify_check = true;

			if (editor != null) {
				editor.putString(DocLanguageTag, country);
				editor.putString(DocNameTag, "");
				editor.putString(DocUrlTag, "");
				editor.putString(DocTimeTag, "");
				editor.putBoolean(DocVaildTag, false);
				editor.commit();
			}
		}

		if (!language.equalsIgnoreCase("") && !language.equalsIgnoreCase(country)) {
			if (editor != null) {
				editor.putString(DocLanguageTag, country);
				editor.putString(DocNameTag, "");
				editor.putString(DocUrlTag, "");
				editor.putString(DocTimeTag, "");
				editor.putBoolean(DocVaildTag, false);
				editor.commit();
			}

			language_changed = true;
		}
		
		if (false == parserJson(getFromFile("CN".equalsIgnoreCase(country) ?
				mJsonDocFilePathZh : mJsonDocFilePathEn))) {
			if (language_changed == true) {
				if (!mCheckUserHelpBtnClicked) {
					mCheckUserHelpBtn.setBackgroundResource(R.drawable.user_help_notify);
				}
				doc_nodify_check = true;
			}

			if (editor != null) {
				editor.putString(DocNameTag, "");
				editor.putString(DocUrlTag, "");
				editor.putString(DocTimeTag, "");
				editor.putBoolean(DocVaildTag, false);
				editor.commit();
			}
		} else {
			// read again, the stored time may have been reset above
			cur_doc_time = sharedPref.getString(DocTimeTag, "");
			// Example: stored time T1 and parsed time T2 differ, so T2's document is saved as the
			// new one. If the stored time is empty, just reset above, or equals T2, the parsed
			// document replaces the current one.
			if (cur_doc_time.equalsIgnoreCase("") == false && 
					!cur_doc_time.equalsIgnoreCase(DocTime)) {
				if (cur_doc_time.equalsIgnoreCase(DocTime) == false) {
					try {
						// A missing or non-numeric size leaves size at 0, which marks the file as
						// not valid.
						size = Long.parseLong(DocSize);
					} catch (Exception e) {
					}
					if (size != 0 && !"".equalsIgnoreCase(DocFileName)) {
						// The document file is looked up in the DJI_DOC folder under its name
						// taken from the last URL segment; the badge clears only if its length
						// matches.
						String fullName = mJsonDocFileFolder + DocFileName;
						file_vaild = checkFileVaild(fullName, size);
					} else {
						file_vaild = false;
					}

					if (file_vaild) {
						mCheckUserHelpBtn.setBackgroundResource(R.drawable.user_help);
						doc_nodify_check = false;
					} else {
						if (!mCheckUserHelpBtnClicked) {
							mCheckUserHelpBtn.setBackgroundResource(R.drawable.user_help_notify);
						}
						doc_nodify_check = true;
					}

					if (editor != null) {
						editor.putString(DocNewNameTag, DocName);
						editor.putString(DocNewTimeTag, DocTime);
						editor.putString(DocNewUrlTag, DocUrl);
						editor.putString(DocNewFileNameTag, DocFileName);
						editor.putBoolean(DocNewVaildTag, file_vaild);
						editor.commit();
					}
				}
			} else {
				try {
					size = Long.parseLong(DocSize);
				} catch (Exception e) {
				}
				if (size != 0 && !"".equalsIgnoreCase(DocFileName)) {
					String fullName = mJsonDocFileFolder + DocFileName;
					file_vaild = checkFileVaild(fullName, size);
				} else {
					file_vaild = false;
				}

				if (file_vaild) {
					mCheckUserHelpBtn.setBackgroundResource(R.drawable.user_help);
					doc_nodify_check = false;
				} else {
					if (!mCheckUserHelpBtnClicked) {
						mCheckUserHelpBtn.setBackgroundResource(R.drawable.user_help_notify);
					}
					doc_nodify_check = true;
				}

				if (editor != null) {
					editor.putString(DocNameTag, DocName);
					editor.putString(DocUrlTag, DocUrl);
					editor.putString(DocTimeTag, DocTime);
					editor.putString(DocFileNameTag, DocFileName);
					editor.putBoolean(DocVaildTag, file_vaild);
					editor.commit();
				}
			}
		}
		
	}
	
	/**
	 * Accepts JSON where config.help.document is a non-empty array. It copies name, url,
	 * createtime and size from the first element into the Doc* fields and derives DocFileName from
	 * the URL. A missing key makes the org.json getters throw, which is logged and gives false;
	 * fields assigned before the throw keep their new values.
	 */
	private boolean parserJson(String json) {
		boolean ret = false;
		JSONObject rootObject = null;
		JSONObject bodyObject = null;
		JSONObject helpObject = null;
		
		if (json != null && json.length() > 11) {
			try {
				rootObject = new JSONObject(json);
				bodyObject = rootObject.getJSONObject("config");
				if (bodyObject != null) {
					helpObject = bodyObject.getJSONObject("help");
					if (helpObject != null) {
						JSONArray docArray = helpObject.getJSONArray("document");
						if(docArray.length() < 1){
							return false;
						}
						JSONObject docObject = (JSONObject)docArray.get(0);
						DocName = docObject.getString("name");
						DocUrl = docObject.getString("url");
						DocTime = docObject.getString("createtime");
						DocSize = docObject.getString("size");
						DocFileName = getFileName(DocUrl);
						ret = true;
					} else {
						ret = false;
					}
				} else {
					ret = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("MainActivity",e.getMessage());
			}
		}
		
		return ret;
	}
	
	/**
	 * Starts a new LastLocationThread on every call; onResume calls it each time the screen
	 * returns.
	 */
	private void saveConfiguration() {
		Thread thread = new LastLocationThread(this);
		thread.start();
	}
	
	/**
	 * Picks overlay tips from mainguideIndex and the orientation. Index 1 shows only the second
	 * tip; any other index shows both, with dp offsets that differ between landscape and portrait.
	 * A stored index of 2 is reset to 0 for later runs, but this call still uses 2 and so shows
	 * both tips.
	 */
	private void setGuide(){
		
		int guideIndexTemp = Integer.valueOf(sharedPref.getString("mainguideIndex","0"));

		AppLog.info("setGuide guideindex = "+guideIndexTemp);
		if (guideIndexTemp == 2) {
			editor.putString("mainguideIndex", String.valueOf(0));
			editor.commit();
		}
		
		int needRegudie = Integer.valueOf(sharedPref.getString("needReguide", "0"));

		// needReguide is cleared only when the guide index is 0, the state in which both tips are
		// shown.
		if (guideIndexTemp == 0 && needRegudie == 1) {
			editor.putString("needReguide", String.valueOf(0));
			editor.commit();
		}
		
		if (guideIndexTemp == 1) {
			if (this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {  
				AppLog.verbose("landscape");  
				GuideTip[] guidetips1 = new GuideTip[1];
				guidetips1[0] = new GuideTip(R.drawable.home_light_tips2_land,DisplayUtil.dpToPx(this, 0),DisplayUtil.dpToPx(this, 55));
				
				this.setGuideResId(guidetips1, null);
			} else if (this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {  
				AppLog.verbose("portrait");
				GuideTip[] guidetips1 = new GuideTip[1];
				guidetips1[0] = new GuideTip(R.drawable.home_light_tips2,DisplayUtil.dpToPx(this, 75),DisplayUtil.dpToPx(this, 18));
				
				this.setGuideResId(guidetips1, null);
			}
		} else {
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				AppLog.verbose("landscape");
				GuideTip[] guidetips1 = new GuideTip[2];
				guidetips1[0] = new GuideTip(R.drawable.home_light_tips1,DisplayUtil.dpToPx(this, 50),DisplayUtil.dpToPx(this, 125));
				guidetips1[1] = new GuideTip(R.drawable.home_light_tips2_land,DisplayUtil.dpToPx(this, 0),DisplayUtil.dpToPx(this, 55));
				
				this.setGuideResId(guidetips1, null);
			} else if (this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {  
				AppLog.verbose("portrait");  
				GuideTip[] guidetips2 = new GuideTip[2];
				guidetips2[0] = new GuideTip(R.drawable.home_light_tips1,DisplayUtil.dpToPx(this, 82),DisplayUtil.dpToPx(this, 3));
				guidetips2[1] = new GuideTip(R.drawable.home_light_tips2,DisplayUtil.dpToPx(this, 75),DisplayUtil.dpToPx(this, 18));
				
				this.setGuideResId(guidetips2, null);
			}
		}
	}

	/**
	 * Creates the DJI_DOC folder if needed, deletes any existing target file, and writes the
	 * string as UTF-8. Folder setup fails only when mkdir fails and no directory exists
	 * afterwards, so a folder that appears by other means is still used. Write errors are logged
	 * and the stream is closed.
	 */
	private void writeFile(String str, String fileName) {
		File dir = new File(mJsonDocFileFolder); 
		if (dir != null) {
			if (!(dir.exists()) && !dir.mkdir()) {
				if ((dir.isDirectory() == false)) {
					Log.e("MainActivity", "Error: make dir failed!");
					return;
				}
			}
		} else {
			return;
		}

		File file = new File(fileName);
		if (file != null) {
			if (file.exists()) {
				file.delete();
			}
		} else {
			return;
		}

		OutputStreamWriter osw = null;
		
		try {
			osw = new OutputStreamWriter(new FileOutputStream(file), "utf-8");

			try {
				osw.write(str);
				osw.flush();
				osw.close();
			} catch (IOException ex) {
				ex.printStackTrace();
				try {
					osw.close();
				} catch (IOException closeEx) {
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when the class com.google.android.maps.MapActivity can be loaded.
	 */
	public boolean checkGoogleMap() {
		try {
			Class.forName("com.google.android.maps.MapActivity");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * With ablumtype 0 or 1, the remote album opens when the SSID starts with phantom or fc200,
	 * and the local album opens otherwise. With ablumtype 2 the local album always opens.
	 */
	public void onAlbum(View v) {
		String ssid = NetworkUtils.getWifiSsid(this.getApplication()).toLowerCase();
		int albumtype = sharedPref.getInt("ablumtype", 0);
		Intent intent = new Intent();
		ControllerTcpClient.getInstance().isPushEnabled();
		
		if (albumtype == 0 || albumtype == 1) {
			if (ssid.startsWith("phantom") || ssid.startsWith("fc200")) {
				intent.setClass(MainActivity.this, remote_album_avtivity.class);
			} else {
				intent.setClass(MainActivity.this, activity_localalbum_view.class);
			}
		} else if (albumtype == 2) {
			intent.setClass(MainActivity.this, activity_localalbum_view.class);
		}
		
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	/**
	 * Saves a camera-usage record to the local database before opening the live view. It carries
	 * the device id, OS details and e-mail captured in onCreate, the current SSID as phantomID,
	 * and a Unix timestamp.
	 */
	public void onCamera(View v) {
		UuidElement uuidElement = new UuidElement();
		
		uuidElement.type = "djivision";
		uuidElement.cmd = "camera";
		uuidElement.sysDeviceID = DeviceID;
		uuidElement.phantomID = NetworkUtils.getWifiSsid(this.getApplication());
		uuidElement.createTime = CommonUtil.getUnixTimeStamp();
		uuidElement.deviceOS = "Android";
		uuidElement.deviceOSVersion = OSVersion;
		uuidElement.registeredEmail = RegisteredEmail;

		mFinalDb.save(uuidElement);

		Intent intent = new Intent(MainActivity.this, VideoViewActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
	
	public void onCheckList(View v) {
		Intent intent = new Intent();
		intent.setClass(MainActivity.this, CheckListActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
		
	}
	
	/**
	 * Opening help clears the badge and sets the static clicked flag, so later parses in
	 * parserDocJsonAfterDone do not restore the badge in most branches.
	 */
	public void onCheckUserHelp(View v) {
		mCheckUserHelpBtn.setBackgroundResource(R.drawable.user_help);
		mCheckUserHelpBtnClicked = true;
		
		Intent intent = new Intent();
		intent.setClass(MainActivity.this, UserHelpActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
		
	}

	/**
	 * Order matters here. The TCP client singleton and the four CameraStateManager timers start
	 * before super.onCreate. Preferences and editor must exist before CheckSetParaUnitFirstTime.
	 * setContentView must come before every findViewById. The database is configured before it is
	 * opened, and both happen before onCamera can save. The DocJsonCheckThread is started last.
	 */
	@SuppressWarnings("deprecation")
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ControllerTcpClient.getInstance();
		timerTcpState = CameraStateManager.startLocationPolling();
		timerTcpCtr = CameraStateManager.startCameraTimer();
		timerTcpPower = CameraStateManager.startStatePolling();
		timerTcpCam = CameraStateManager.startPreviewTimer();
		
		AppGlobals.sdkVersion = android.os.Build.VERSION.SDK_INT;
		AppLog.info("sdk version " + AppGlobals.sdkVersion);
		
		super.onCreate(savedInstanceState);

		DeviceUtil.initialize();

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		screenHeight = metric.heightPixels; // 屏幕高度（像素）

		// A window feature has to be requested before setContentView, which comes later in this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		SettingsInitializer.init(this.getBaseContext());
		sharedPref = PreferenceManager.getDefaultSharedPreferences(this
				.getBaseContext());
		editor = sharedPref.edit();

		// Setup the plain Wi-Fi connection
		manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		CheckSetParaUnitFirstTime();

		AppGlobals.typeface = Typeface.createFromAsset(getAssets(),
				"fonts/DS-DIGIB.TTF");
		setContentView(R.layout.activity_main_view);
		
		mCheckUserHelpBtn = (Button)findViewById(R.id.CheckUserHelpBtn);
	
		// Restores the badge from static state after recreation, before any new parse has run.
		if (doc_nodify_check && !mCheckUserHelpBtnClicked) {
			mCheckUserHelpBtn.setBackgroundResource(R.drawable.user_help_notify);
		}

		mCameraBtn = (MyImageButton) findViewById(R.id.id_home_cam);
		mCameraBtn.setImageResource(R.drawable.selector_home_cam, R.drawable.home_camera_disable);
		WifiPowerView = (ImageView) findViewById(R.id.WifiPower);
		RelativeLayout.LayoutParams StateViewParams = (RelativeLayout.LayoutParams) WifiPowerView.getLayoutParams();
		// Captures the bar's layout width before any scaling, so ShowWifiPowerLevel always scales
		// from the full size.
		WifiPowerViewWidth = StateViewParams.width;
		if (power_level < 0)
			WifiPowerView.setVisibility(View.INVISIBLE);
		else 
			ShowWifiPowerLevel(power_level);
		
		String ssid = NetworkUtils.getWifiSsid(this.getApplication()).toLowerCase();
		if (ssid.startsWith("phantom") || ssid.startsWith("fc200")) {

		}
		
		ImageButton btn_ablum = (ImageButton) findViewById(R.id.id_home_photo);
		btn_ablum.setImageResource(R.drawable.selector_home_photo);
		
		Resources res = getResources();
		String country = res.getConfiguration().locale.getCountry();

		ImageButton btn_News = (ImageButton)findViewById(R.id.id_home_news);
		mNewsRedPointImageView = (ImageView)findViewById(R.id.id_home_news_red_point);

		// On a CN locale the news button opens the forum: it is scaled by orientation and shows a
		// red dot until DjiFormClicked is stored. Other locales use the in-app news screen.
		if ("CN".equalsIgnoreCase(country)) {
			btn_News.setImageResource(R.drawable.selector_home_form);
			int currentOrientation = getResources().getConfiguration().orientation;
			if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
				btn_News.setScaleX(1.2f);
				btn_News.setScaleY(1.1f);
			} else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
				btn_News.setScaleX(0.85f);
				btn_News.setScaleY(0.85f);
			}
			// mDjiFormCloud is created only here, which is why onNews uses it only on the CN path.
			mDjiFormCloud = new ForumAuth(getBaseContext());
			if (!sharedPref.getBoolean("DjiFormClicked", false)) {
				mNewsRedPointImageView.setVisibility(View.VISIBLE);
			}
		}else{
			btn_News.setImageResource(R.drawable.selector_home_news);
		}
		
		ImageButton btn_setting = (ImageButton)findViewById(R.id.id_home_setting);
		btn_setting.setImageResource(R.drawable.selector_home_setting);
		

		WifiLightView = (ImageView) findViewById(R.id.WifiLight);
		WifiSSID_TextView = (TextView) findViewById(R.id.WifiIDTextView);

		DisplayUtil.setDisplaySize(this, MainActivity.screenWidth);
		DisplayUtil.setDisplaySize(this, MainActivity.screenHeight);

		// Resets the blink phase, so the first sequence after creation starts from dark as traced
		// in UpdateLight.
		wifi_light_type = LIGHT_TYPE_NONE;
		
		mContext = this.getBaseContext();
		
		// Schema version 1 and the upgrade listener are set before getDatabase opens the store.
		DatabaseManager.configure(1, new DbUpgradeListener(this));
		
		mFinalDb = DatabaseManager.getDatabase(mContext);
		
		DeviceID = getDeviceID();
		
		OSVersion = getAndroidOsVersion();
		
		RegisteredEmail = getUserEmail();
		
		// Launch the UUID Service
		if (!isServiceRunning()) {
			// Service is not running, start it
			AppLog.debug("Main onCreate start UuidService");
			Intent intent = new Intent(mContext, UuidService.class);
			mContext.startService(intent);
		}
		
		if (!isUpgradeServiceRunning()) {
			// Service is not running, start it
			AppLog.debug("Main onCreate start UpgradeService");
			Intent intent = new Intent(mContext, UpgradeService.class);
			mContext.startService(intent);
		}
		
		mCheckListBtn = (ImageButton) findViewById(R.id.CheckListBtn);
		
		setGuide();
		// Clears back-press state, so a new instance needs two presses to exit.
		first = false;
		
		Thread authThread = new DocJsonCheckThread(this);
		authThread.start();
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, WIFISETTING_ID, 1, R.string.wifi_settings);
		menu.add(0, EXIT_ID, 2, R.string.exit);
		return true;
	}

	@Override
	protected void onDestroy() {
		
		// A configuration-change destroy, flagged by onRetainNonConfigurationInstance, cancels
		// only this instance's timers and leaves the TCP client for the next instance. A real exit
		// releases the client instead. Both paths stop the two services if they are running.
		if (OritentionChanged == false) {
			ControllerTcpClient.release();
		} else {
			if (timerTcpState != null) {
				timerTcpState.cancel();
				timerTcpState = null;
			}
			
			if (timerTcpCtr != null) {
				timerTcpCtr.cancel();
				timerTcpCtr = null;
			}
			
			if (timerTcpPower != null) {
				timerTcpPower.cancel();
				timerTcpPower = null;
			}
			
			if (timerTcpCam != null) {
				timerTcpCam.cancel();
				timerTcpCam = null;
			}
		}
			
		if (isServiceRunning()) {
			// Service is running, stop it
			AppLog.debug("Main onDestroy stop UuidService");
			Intent intent = new Intent(mContext, UuidService.class);
			mContext.stopService(intent);
		}
		
		if (isUpgradeServiceRunning()) {
			// Service is running, stop it
			AppLog.debug("Main onDestroy stop UpgradeService");
			Intent intent = new Intent(mContext, UpgradeService.class);
			mContext.stopService(intent);
		}
		
		ExitTimer.cancel();
		
		super.onDestroy();
		
		if (OritentionChanged != true) {
			// Killing the process ends every thread and timer in it, including the
			// CameraStateManager timers that are not cancelled on this path.
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			OritentionChanged = false;
		}
	}

	/**
	 * Double-back exit. The first press shows a toast and schedules a task on ExitTimer after 2000
	 * ms; a second press while first is true finishes the activity. Returning true consumes the
	 * key in both cases.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppLog.debug("Main onKeyDown");

			if (first) {
				first = false;
				MainActivity.this.finish();
			} else {
				first = true;
				Toast.makeText(MainActivity.this, getText(R.string.press_again_exit), Toast.LENGTH_SHORT).show();
				
				TimerTask task = new FirstLaunchResetTask(this);
				ExitTimer.schedule(task, 2000);
			}
			
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * On a CN locale the first tap hides the red dot and stores DjiFormClicked. With a network it
	 * opens the forum in a browser. The login URL from mDjiFormCloud is used only when logged in
	 * and the stored user name passes e-mail validation; otherwise the server.url address is used.
	 * Other locales open NewsActivity.
	 */
	public void onNews(View v) {
		Resources res = getResources();
		String country = res.getConfiguration().locale.getCountry();
		
		if ("CN".equalsIgnoreCase(country)) {
			if (mNewsRedPointImageView.getVisibility() == View.VISIBLE) {
				mNewsRedPointImageView.setVisibility(View.INVISIBLE);
				
				if (editor != null) {
					editor.putBoolean("DjiFormClicked", true);
					editor.commit();
				}
			}
			
			if (InputValidator.isNetworkAvailable(mContext)) {
				mPrefLogined = sharedPref.getBoolean("PhantomLogined", false);
				String Url = System.getProperty("server.url", "http://forum.vendor.example");
				
				if (mPrefLogined) {
					mPrefUserName = sharedPref.getString("PhantomUserName", "");
					mPrefUserPassword = sharedPref.getString("PhantomPassword", "");
				
					// Login to Forum
					if (mPrefUserName == null || mPrefUserPassword == null) {
						 
					} else if (InputValidator.isValidEmail(mPrefUserName) == false) {
						// Invalid input
					} else {
						Url = mDjiFormCloud.buildLoginUrl(mPrefUserName, mPrefUserPassword);
					}
				}
				
				Uri uri = Uri.parse(Url);
		        Intent it  = new Intent(Intent.ACTION_VIEW);
		        it.setDataAndType(uri , "text/html");
		        it.addCategory("android.intent.category.BROWSABLE");
		        // Caught so that a device with no handler for the browsable text/html intent does
		        // not end the activity with ActivityNotFoundException.
		        try {
					startActivity(it);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(mContext, getText(R.string.news_please_connect_internet), Toast.LENGTH_SHORT).show();
			}
		} else {
			startActivity(new Intent(this, NewsActivity.class));
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {
		case WIFISETTING_ID:
			WifiSetting();
			break;
		case EXIT_ID:
			finish();
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}

		return handled;
	}

	@Override
	protected void onPause() {
		// The Android lifecycle calls onPause only after onResume, so mCheckWifiTimer has been
		// created by the time it is cancelled here.
		mCheckWifiTimer.cancel();

		super.onPause();
	}

	@Override
	protected void onRestart() {
		setGuide();
		
		super.onRestart();
	}

	@Override
	protected void onResume() {
		// Each resume forces a fresh Wi-Fi check and schedules WifiStateCheckTask after 100 ms,
		// then every 2000 ms. The checklist button switches to its checked image when CheckList is
		// stored as true.
		wifi_need_check = true;

		mCheckWifiTimer = new Timer();
		WifiStateCheckTask task = new WifiStateCheckTask(this);
		mCheckWifiTimer.schedule(task, 100, 2000);
		
		saveConfiguration();
		
		Boolean PhantomFormCheck = sharedPref.getBoolean("CheckList", false);
		if (PhantomFormCheck) {
			mCheckListBtn.setImageResource(R.drawable.selector_checklist_checked);
		}
		
		super.onResume();
	}
	
	/**
	 * The framework calls this before recreating the activity for a configuration change, so it
	 * sets OritentionChanged for onDestroy. It also saves guide progress. A pending needReguide
	 * resets both needReguide and mainguideIndex to 0; otherwise a non-zero guideIndex is stored
	 * so that setGuide resumes from it after the rotation.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		OritentionChanged = true;
		
		try {			
			int needReguide;
				
			needReguide = Integer.valueOf(sharedPref.getString("needReguide", "0"));
			if(needReguide == 1){
				editor.putString("needReguide", String.valueOf(0));
				editor.commit();
				editor.putString("mainguideIndex", String.valueOf(0));
				editor.commit();
			} else if (guideIndex != 0) {
				editor.putString("mainguideIndex", String.valueOf(guideIndex));
				editor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return "String TTT";
	}
	
	public void onSetting(View v) {
		// Resets guide progress to 0 before opening settings.
		editor.putString("mainguideIndex", String.valueOf(0));
		editor.commit();
		startActivity(new Intent(this, SettingsActivity.class));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Layout click handler that opens the system Wi-Fi settings through WifiSetting.
	 */
	public void onWifiSetting(View view) {
		WifiSetting();
	}

}
