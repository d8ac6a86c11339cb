/*
 * About screen that shows the installed app version and offers an update check plus email,
 * website, hotline and download links. checkVersion starts a task, fetchLatestVersion fills
 * latestVersionCode and latestVersionName, and onVersionChecked compares them with the installed
 * code to pick a failure, update or already-newest dialog. The static needCheckVersion flag is set
 * on request and cleared in onPause or when the progress dialog closes during a running check. It
 * decides whether a finished check still shows anything. onCreate also starts an info task when
 * the Wi-Fi name starts with either of two fixed prefixes.
 */
package com.dji.SettingUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.AppLog;
import com.utils.NetworkUtils;
import com.dji.vision.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingAboutActivity extends Activity implements
		DialogInterface.OnDismissListener, View.OnClickListener {
	private TextView appVersionText;
	TextView cameraVersionText;
	TextView nazamVersionText;
	private TextView websiteText;
	private TextView emailText;
	private ImageView arrowImage1;
	private ImageView arrowImage2;
	public ProgressDialog progressDialog;
	/**
	 * Static and reached through this in several places, so one value is shared by every instance.
	 */
	public static boolean needCheckVersion = false;
	private SettingAboutVersionCheckTask checkVersionTask;
	private String appVersion;
	private Handler handler = new Handler();
	/**
	 * Starts at 0 with an empty name, so reaching onVersionChecked before any fetch gives the
	 * failure dialog.
	 */
	private int latestVersionCode = 0;
	private String latestVersionName = "";
	String versionLabel;
	String versionInfo;
	final Handler mainHandler = new Handler();
	final Runnable updateRunnable = new SettingAboutCheckRunnable(this);

	private void checkVersion() {
		// Without a network no task is started; only the no-network dialog appears.
		if (!InputValidator.isNetworkAvailable(getApplicationContext())) {
			showNoNetworkDialog();
		} else {
			this.checkVersionTask = new SettingAboutVersionCheckTask(this);
			this.checkVersionTask.execute(new Void[0]);
		}

	}

	final void onVersionChecked() {
		Log.d("SettingAboutActivity", "CheckVersionResult mNeedCheckFlag = "
				+ this.needCheckVersion);
		// A check stopped by onPause or by dismissing the progress dialog leaves the flag false,
		// and its result is dropped here.
		if (!this.needCheckVersion) {
			return;
		}

		if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
			this.progressDialog.dismiss();
		}

		// -1 or an empty name is the failure pair written by fetchLatestVersion.
		if ((this.latestVersionCode == -1)
				|| (this.latestVersionName == null)
				|| ("".equalsIgnoreCase(this.latestVersionName))) {
			showCheckFailedDialog();
			return;
		}

		// Only a strictly higher latest code offers the update: latest 12 against installed 10
		// shows it, while 10 against 10 shows already-newest. If the package lookup fails the
		// installed code is -1, so any fetched code of 0 or more offers the update.
		int currentVersionCode = AppVersionUtil.getAppVersionCode(this);

		if (this.latestVersionCode > currentVersionCode)
			showUpdateDialog();
		else
			showAlreadyNewestDialog();
	}

	private void bindViews() {
		appVersionText = ((TextView) findViewById(R.id.AppVerTextView));
		cameraVersionText = ((TextView) findViewById(R.id.CameraVerTextView));
		nazamVersionText = ((TextView) findViewById(R.id.NazamVerTextView));
		websiteText = ((TextView) findViewById(R.id.WebsiteTextView));
		emailText = ((TextView) findViewById(R.id.EmailTextView));
		arrowImage1 = ((ImageView) findViewById(R.id.arrow_imageView1));
		arrowImage2 = ((ImageView) findViewById(R.id.arrow_imageView2));
		// The progress dialog reports its dismissal to this activity, which lets onDismiss cancel
		// a running check.
		progressDialog = new ProgressDialog(this);
		progressDialog.setOnDismissListener(this);
	}

	/**
	 * Fetches a JSON array from the update server, whose base comes from a system property, and
	 * reads verCode, a string parsed to int, and verName from its first element. An empty array, a
	 * missing key, a non-numeric code or any exception in the request or parsing leaves the -1 and
	 * empty-name failure pair.
	 */
	final void fetchLatestVersion() {
		try {
			String verJSON = HttpUtil
					.get(System.getProperty("server.url", "http://updates.example") + "/redirect/links/ver.json");
			AppLog.info("SettingAboutActivityverjson =" + verJSON);
			JSONArray verJsonArray = new JSONArray(verJSON);
			if (verJsonArray.length() > 0) {
				JSONObject elemJSON = verJsonArray.getJSONObject(0);
				try {
					latestVersionCode = Integer.parseInt(elemJSON
							.getString("verCode"));
					latestVersionName = elemJSON.getString("verName");
				} catch (Exception e) {
					latestVersionCode = -1;
					latestVersionName = "";
				}
			} else {
				latestVersionCode = -1;
				latestVersionName = "";
			}
		} catch (Exception e) {
			latestVersionCode = -1;
			latestVersionName = "";
		}
	}

	private void showCheckFailedDialog() {
		AlertDialog builder = new AlertDialog.Builder(this)
				.setCancelable(false)
				.setTitle(R.string.about_check_new_version)
				.setMessage(R.string.about_check_version_fail)
				.setPositiveButton(R.string.cancel,
						new SettingAboutNoticeListener(this)).create();
		builder.show();
	}

	private void showNoNetworkDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setCancelable(false)
				.setTitle(R.string.about_check_new_version)
				.setMessage(R.string.The_network_is_not_connected)
				.setPositiveButton(R.string.cancel,
						new SettingAboutCloseListener(this));
		AlertDialog alertdialog = builder.create();
		alertdialog.show();
	}

	private void showAlreadyNewestDialog() {
		int versionCode = AppVersionUtil.getAppVersionCode(this);
		String appVersion = AppVersionUtil.getAppVersionName(this);
		// Message reads: current-version label, version name, a line break, then the
		// already-newest text.
		StringBuffer troubleText = new StringBuffer()
				.append(getResources().getString(R.string.about_current_version))
				.append(appVersion)
				.append("\n"
						+ getResources().getString(
								R.string.about_is_newest_version));
		AlertDialog alertdialog2 = new AlertDialog.Builder(this)
				.setTitle(R.string.about_check_new_version)
				.setMessage(troubleText.toString()).setCancelable(false)
				.setPositiveButton(R.string.OK, new SettingAboutOkListener(this))
				.create();
		alertdialog2.show();
	}

	private void showUpdateDialog() {
		int versionCode = AppVersionUtil.getAppVersionCode(this);
		String appVersion = AppVersionUtil.getAppVersionName(this);
		// Message reads: current version, then the latest version name after a comma, then the
		// update question on a new line.
		StringBuffer troubleText = new StringBuffer()
				.append(getResources().getString(R.string.about_current_version))
				.append(appVersion)
				.append(","
						+ getResources().getString(
								R.string.about_newest_version))
				.append(this.latestVersionName)
				.append("\n"
						+ getResources().getString(
								R.string.about_update_or_not));

		AlertDialog.Builder analysisDialog = new AlertDialog.Builder(this)
				.setCancelable(false)
				.setTitle(R.string.about_check_new_version)
				.setMessage(troubleText.toString())
				.setPositiveButton(R.string.about_update,
						new SettingAboutUpdateListener(this))
				.setNegativeButton(R.string.cancel,
						new SettingAboutAlertListener(this));
		AlertDialog alertdialog = analysisDialog.create();
		alertdialog.show();
	}

	public void sendEmail() {

		// Mailto URI built from the address shown on screen. If resolveActivity finds no app to
		// handle it, a toast appears and no activity is started.
		Uri uri = Uri.parse("mailto:"
				+ ((TextView) findViewById(R.id.EmailTextView)).getText()
						.toString());

		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);

		if (emailIntent.resolveActivity(getPackageManager()) != null)
			startActivity(emailIntent);
		else
			Toast.makeText(this, getText(R.string.about_no_email_app_tip), Toast.LENGTH_LONG)
					.show();
	}

	public void openWebsite() {
		Uri uri = Uri.parse("http://"
				+ ((TextView) findViewById(R.id.WebsiteTextView)).getText()
						.toString());
		startActivity(new Intent("android.intent.action.VIEW", uri));
	}

	public void openDownloadLink() {
		// Same configurable server base as the version check.
		Uri uri = Uri
				.parse(System.getProperty("server.url", "http://updates.example") + "/redirect/links/app.apk");
		startActivity(new Intent("android.intent.action.VIEW", uri));
	}

	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}

	public void onCheckAppVersion(View paramView) {
		AppLog.info("SettingAboutActivity onCheckAppVersion");
		this.needCheckVersion = true;
		checkVersion();
	}

	public void onClick(View view) {

		switch (view.getId()) {
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Feature 7 is a custom title. It must be requested before setContentView, and its layout
		// is set only after that and only if the request succeeded.
		boolean haveFeature = requestWindowFeature(7);

		setContentView(R.layout.activity_setting_about);
		if (haveFeature) {
			getWindow().setFeatureInt(7,
					R.layout.activity_setting_about_title);
		}

		// Read once here; each onResume puts it on screen.
		this.appVersion = AppVersionUtil.getAppVersionName(this);

		String currentSsid = NetworkUtils.getWifiSsid(getApplication());
		// Prefix check on the lowercased Wi-Fi name; a null name skips the info task.
		if ((currentSsid != null)
				&& ((currentSsid.toLowerCase().startsWith("phantom"))
				|| (currentSsid.toLowerCase().startsWith("fc200")))) {
			SettingAboutInfoTask getInfoTask = new SettingAboutInfoTask(this);
			getInfoTask.execute(new Void[0]);
		}

		bindViews();
	}

	public void onDismiss(DialogInterface dialog) {
		// Only the progress dialog counts, and only a still-running check is cancelled;
		// cancel(true) may interrupt the worker thread.
		if (dialog.equals(this.progressDialog)) {
			AppLog.info("SettingAboutActivity pBar dismiss");
			if ((this.checkVersionTask != null)
					&& (this.checkVersionTask.getStatus() == AsyncTask.Status.RUNNING)) {
				this.checkVersionTask.cancel(true);
				this.needCheckVersion = false;
			}
		}
	}

	public void onOpenEmail(View paramView) {
		AppLog.info("SettingAboutActivity onOpenEmail");
		sendEmail();
	}

	public void onOpenHotline(View paramView) {
		AppLog.info("SettingAboutActivity onOpenHotline");
		Intent OpenHotlineActivity = new Intent(this, HotlineActivity.class);
		startActivity(OpenHotlineActivity);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void onOpenWeb(View paramView) {
		AppLog.info("SettingAboutActivity onOpenWeb");
		openWebsite();
	}

	protected void onPause() {
		// Leaving the screen clears the flag, so a check that finishes later shows no dialog.
		this.needCheckVersion = false;
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
		this.appVersionText.setText(this.appVersion);
	}

	public void onReturn(View paramView) {
		AppLog.info("SettingAboutActivity onReturn");
		finish();
	}
}
