/*
 * Runs the landscape, full-screen live-video screen: it decodes video into a GL surface, overlays
 * photo, record and settings controls, and layers warning panels on top of the content view's
 * parent FrameLayout. onResume starts several java.util.Timer tasks and onPause cancels them. The
 * check methods read CameraStateManager and ControllerTcpClient and either change overlays
 * directly or post small Runnable objects through runOnUiThread. Edge flags such as
 * ConnectBreakFlag, bIsDisconnect, LastForbidAreaStatus, mLed_Event and lastUpdateHomeFlag
 * remember what was last reported, so each warning is raised once per change rather than on every
 * tick. A leftward fling opens the GsMain activity, and the back key or onReturn finishes this
 * screen.
 */
package com.dji.preview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.common.AppGlobals;
import com.dji.util2.DatabaseManager;
import com.dji.vision.R;
import com.utils.DeviceUtil;
import com.utils.DisplayUtil;
import com.util.GpsTracker;
import com.guide.GuideRecord;
import com.utils.NetworkUtils;

import dji.gs.GsView;
import dji.gs.GsMain;
import dji.midware.natives.FlyForbid;
import dji.midware.camera.CameraStateManager;
import dji.midware.camera.ControllerTcpClient;
import dji.midware.camera.DoublePoint;
import dji.midware.camera.LEDColor;
import dji.midware.camera.LEDEvent;
import dji.midware.transport.relay.CameraRelayClient;
import dji.midware.transport.relay.LevelMonitor;
import dji.midware.widget.MyGLSurfaceView;

import java.util.HashMap;
import java.util.Timer;

import net.dbkit.orm.DbStore;
import settings.ConnectionSettings;
import settings.DisplaySettings;
import settings.FeatureSettings;
import settings.SettingsInitializer;
import settings.VideoSettings;

/**
 * Implements the gesture listener so flings and single taps on the activity can be handled, and
 * View.OnClickListener for the satellite icon and the LED status bar; guide tips come from
 * GuideActivity.
 */
public class VideoViewActivity extends GuideActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener {
	public int screenWidth;
	public int screenHeight;
	SetListView m_settingList;
	private ImageButton btnCam;
	ImageButton btnSetting;
	ImageButton btnRec;
	private ImageButton btnShowStateBar;
	/**
	 * Selector currently used for the camera button. fcbOnSetComplete replaces it and
	 * onNormalState restores it after onTakeSeqState has swapped in the stop image.
	 */
	private int camBtnRes = R.anim.selector_cam;
	FlyStateBarView mFlyBar;
	public Context mContext;
	private SharedPreferences sharedPref;
	private SharedPreferences.Editor editor;
	private RelativeLayout mImgReadFrame = null;
	private CameraAnimRL mCameraAnimRl;
	MyGLSurfaceView mVideoSurface;
	private Timer mTimer;
	Timer mHideBarTimer = null;
	TextView sdRemainTextView;
	int iSDRemainNum = 0;
	boolean mIsRec = false;
	/**
	 * Set to false in onNormalState. onCamClick reads it to let a tap through on a full card and
	 * to skip the shutter animation, so a running sequence can still be stopped.
	 */
	boolean mLastIsSeq = false;
	private GestureDetector mGestureDetector;
	ErrLayout mErrLayout = null;
	ErrLayout mErrLayout1 = null;
	ErrControlLayout mErrLayout2 = null;
	ErrControlLayout mErrOutOfCtl = null;
	ErrControlLayout mErrUsbToPcCtl = null;
	ErrControlLayout mErrGimbalAbnormal = null;
	ErrControlLayout2 mErrNewBattery = null;
	ErrControlLayout mErrFlyForbid = null;// layout when fly forbid
	ErrFlyForbidLayout mErrFlyForbid2 = null;// layout when fly forbid2

	FrameLayout mFrameLayout = null;
	/**
	 * True once StartCameraAnimView has run the shutter animation; OpenCameraAnimView clears it,
	 * and onResume reopens the animation view when it is set.
	 */
	boolean TakePhotoAnimClosedFlag = false;
	boolean TakePhotoWaitAnimClosedFlag = false;
	/**
	 * Milliseconds chosen by onCamClick (8500 or 2500), or 0 before each tap.
	 */
	int TakePhotoWaitTime = 0;

	/**
	 * Set when battery type -0x1f disables the capture buttons and flight controls;
	 * checkControlState re-enables them and clears it once control status becomes 1.
	 */
	private boolean InvalidBetteryFlag = false;

	private boolean ConnectBreakFlag = false;
	/**
	 * Refreshed from CameraStateManager.hasProductModel in onResume and on each reconnect in
	 * checkConn. It gates checkGimbalState and lets checkConn ignore disconnects while formatting.
	 */
	public boolean bIsGoproFlag = false;
	private Timer mConnectTimer;
	private long startGsTime;
	/**
	 * Reset to 0 in onFling and onPause.
	 */
	private int gsDoorCount;
	SDCardView mImgSdCard;
	BateryView imgBateryView;
	WifiView mWifiImage;
	SatelliteView imgSatelliteView;
	private Timer mCheckSmartBatteryTimer;
	private Timer mCheckHomePointFollowTimer;
	private Timer mCheckLedStatusTimer;
	Timer mCheckWifiPowerTimer;
	SeekBar mElectricityProgressBar01;
	SeekBar mElectricitySeekBar02;
	TextView mElectricityTextView;
	private RelativeLayout mElectricitySeekBar_Rl;
	GsFlyStateBarView gsFlyStateBar;// the flystate bar when enter gs

	ExtenderPowerView mExtenderPowerView;
	private ImageView mExtenderPowerImageView;
	private boolean bNeedShowExtenderLower = true;
	private boolean bNeedShowExtenderLowerUi = false;
	/**
	 * Latched: once checkGpsInChina sets it, only onCreate clears it. While it is true, onFling
	 * never opens the ground station.
	 */
	private boolean bInChinaFlag = false;

	private RelativeLayout mrightBarLayout;
	RelativeLayout mRightBarRl;

	TextView mBateryRatio;

	TextView mSatelliteNum;
	private boolean bLastAircraftGpsExist = false;

	boolean bNeedCheckFlyForbidState = false;
	private Timer mCheckFlyForbidTimer;
	boolean bCheckFlyForbidTimerRunning = false;
	private double mAirCraftGPSLatitude = 0;
	private double mAirCraftGPSLontitude = 0;
	/**
	 * Last zone status handled by checkFlyForbidState. It starts at -1 so the first non-zero
	 * status always builds an overlay.
	 */
	private int LastForbidAreaStatus = -1;
	/**
	 * Lets the status 3 or 6 panel appear only once. Statuses 1, 2, 4, 5, 0 and any unknown value
	 * re-arm it.
	 */
	private boolean bNeedShowCarefulFlag = true;

	private Timer mCheckSaveFlyRecordTimer;
	boolean bCheckSaveFlyRecordTimerRunning = false;
	DbStore mFinalDb;

	/**
	 * True after sendHomePoint returned 0. It suppresses resends within 20 of the last sent point
	 * and enables the poor-accuracy, too-far and forbid-area dialogs.
	 */
	private boolean lastUpdateHomeFlag = false;
	/**
	 * Counts consecutive poor-accuracy polls after a successful send; at 3 the GPS dialog is shown
	 * and the count restarts.
	 */
	private double invalidGpsTimes = 0;
	private boolean bIsDisconnect = false;

	SoundPool mSoundPool;
	/**
	 * Keys 1, 2 and 3 map to the sound ids that SoundPool.load returned in onCreate;
	 * playBateryWarnSound uses key 3.
	 */
	HashMap<Integer, Integer> mSoundMap;
	/**
	 * Time of the last battery warning sound, used to keep plays at least 3500 ms apart.
	 */
	long mLastTime;

	/**
	 * Tick counter for the LED blink cycle in checkLedStatus; it restarts at 0 whenever the event
	 * changes or the cycle ends.
	 */
	private int runCheckLedTimes = 0;
	/**
	 * Current LED event value, or -1 when the state is unknown; showLedDetailDialog reads it to
	 * choose its text.
	 */
	int mLed_Event = -1;

	public boolean mFormatTip = false;
	Timer mFormatTimer;
	ProgressBar mFormatProgress;
	RelativeLayout mFormatProgressRl;
	boolean bIsFormating = false;

	private RelativeLayout mLedStatusBarRL;
	ImageView mLedStatusImageView;
	TextView mLedStatusTextView;

	/**
	 * Each popup field is non-null while its window is open; the matching show method does nothing
	 * when the field is already set.
	 */
	PopupWindow popupLedDetailWindow = null;
	/**
	 * Holds the inflated LED detail layout so that updateLedDetailDialog can rewrite its title and
	 * text in place.
	 */
	ViewGroup menuGpsDetailView = null;
	private int lastShowDetailEvent = -1;
	PopupWindow popupWindowGps1 = null;
	PopupWindow popupWindowGps2 = null;
	ViewGroup menuViewGps1 = null;
	RelativeLayout mLayoutGps1 = null;
	LinearLayout mLayoutGps2 = null;

	/**
	 * While true, checkGpsProtectStatus does not reopen the first GPS-protect popup; a tap on the
	 * satellite icon reopens it and clears the flag.
	 */
	boolean bGpsProtectHide = false;
	PopupWindow popupWindowGps3 = null;

	/**
	 * Shared by the four home-point dialogs, so at most one of them is shown; each show method
	 * returns early while this is non-null.
	 */
	Dialog mHomePointFollowDialog;
	Dialog mGohomeDialog;
	/**
	 * Set when the go-home dialog is shown; checkConn clears it on disconnect so the dialog can be
	 * shown again after reconnecting.
	 */
	boolean mHaveShownGohomeDialog = false;
	private boolean mHaveShownUnsupportGpsDialog = false;
	private boolean mHaveShownTooFarAwayDialog = false;
	private boolean mHaveShownEnterForbidAreaDialog = false;

	GpsTracker mGpsTracker;

	int recImgRes;
	/**
	 * Blink counter for processRed_Frame: odd values show the red frame and even values hide it.
	 */
	int flag = 1;
	int SeqRunCnt = 0;
	/**
	 * Reset to 8 by every setTimerToHideToolBar call.
	 */
	int delayTimes = 0;
	int iii = 0;

	private static int power_level = -1;
	private static int low_power_showing = 0;

	/**
	 * Touch handler for the video surface; onCreate attaches it to mVideoSurface.
	 */
	View.OnTouchListener mSurfaceViewTouch = new FlyBarTouchListener(this);

	/**
	 * Safe to call from a background thread because the hide runs on the UI thread.
	 */
	public void DismissFlyForbidWindow() {
		runOnUiThread(new HideFlyForbidRunnable(this));
	}

	/**
	 * Does nothing while the USB-to-PC overlay is present, so buttons disabled by
	 * checkUsbConnectPcState stay disabled. The buttons are re-enabled only when one of them is
	 * not clickable, and the camera image goes back to camBtnRes, undoing the stop image set by
	 * onTakeSeqState.
	 */
	public void onNormalState() {
		if (mErrUsbToPcCtl == null) {
			if (btnCam.isClickable()==false || btnRec.isClickable()==false) {
				SetEnableRecBtn(true);
				SetEnableCameraBtn(true);
				SetEnable(btnSetting, true);
			}
			btnCam.setImageResource(camBtnRes);
			mLastIsSeq = false;
		}
	}

	/**
	 * The record button is left enabled so the running recording can be stopped, while the camera
	 * button and settings are disabled.
	 */
	final void onRecState() {
		SetEnableCameraBtn(false);
		btnCam.setEnabled(false);
		SetEnable(btnSetting, false);
	}

	/**
	 * Photo capture locks every control: record, camera and settings.
	 */
	final void onTakePhotoState() {
		SetEnableRecBtn(false);
		SetEnableCameraBtn(false);
		btnCam.setEnabled(false);
		SetEnable(btnSetting, false);
	}

	/**
	 * The camera button stays enabled and shows the stop image so the running sequence can be
	 * stopped; record and settings stay disabled.
	 */
	final void onTakeSeqState() {
		btnCam.setImageResource(R.anim.selector_cam_seq_stop);
		SetEnableRecBtn(false);
		SetEnableCameraBtn(true);
		SetEnable(btnSetting, false);
	}

	public void onDisConnectState() {
		SetEnableRecBtn(false);
		SetEnableCameraBtn(false);
		SetEnable(btnSetting, false);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Orientation is requested before super.onCreate and before the layout is inflated, so the
		// first layout pass is already landscape.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		super.onCreate(savedInstanceState);

		// Receives events only through onTouchEvent.
		mGestureDetector = new GestureDetector(VideoViewActivity.this, this);

		// Paired with CameraRelayClient.release in onDestroy.
		CameraRelayClient.getInstance();

		// The tracker is created per activity and stopped in onDestroy; the shared phone-GPS-valid
		// flag is reset so older phone fixes are not trusted.
		mGpsTracker = new GpsTracker(this);
		AppGlobals.phoneGpsValid = false;
		bInChinaFlag = false;
		mFormatTimer = null;

		// Metrics are in physical pixels and drive the 4:3 sizing further down.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		screenWidth = dm.widthPixels;// 获取屏幕分辨率宽度
		screenHeight = dm.heightPixels;

		// The Android window feature must be requested before setContentView adds content, so this
		// call has to stay ahead of the layout inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 不锁屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 设置主界面
		setContentView(R.layout.activity_preview_view);
		mrightBarLayout = (RelativeLayout) findViewById(R.id.rightBarLayout);
		mLedStatusBarRL = (RelativeLayout) findViewById(R.id.LedStatusBarRL);
		mLedStatusBarRL.setOnClickListener(this);

		sdRemainTextView = (TextView) findViewById(R.id.sdcard_remateview);
		sdRemainTextView.setTypeface(AppGlobals.typeface);

		mBateryRatio = (TextView) findViewById(R.id.batery_ratio);
		mBateryRatio.setTextColor(Color.GRAY);
		mBateryRatio.setTypeface(AppGlobals.typeface);

		mSatelliteNum = (TextView) findViewById(R.id.statellite_num);
		mSatelliteNum.setTextColor(Color.GRAY);
		mSatelliteNum.setTypeface(AppGlobals.typeface);

		mCameraAnimRl = (CameraAnimRL) findViewById(R.id.CameraAnimRl);
		ShowCameraAnimView();

		mVideoSurface = (MyGLSurfaceView) findViewById(R.id.surfaceView1);
		mVideoSurface.setOnTouchListener(mSurfaceViewTouch);

		// The surface starts hidden; mUpdate is posted on mHandler 3000 ms later.
		mVideoSurface.setVisibility(View.INVISIBLE);

		mExtenderPowerImageView = (ImageView) findViewById(R.id.ExtenderPowerImageView);
		mExtenderPowerImageView.setVisibility(View.INVISIBLE);

		mElectricitySeekBar_Rl = (RelativeLayout) findViewById(R.id.ElectricitySeekBar_Rl);
		mElectricitySeekBar02 = (SeekBar) findViewById(R.id.ElectricitySeekBar02);
		mElectricityProgressBar01 = (SeekBar) findViewById(R.id.ElectricityProgressBar01);
		mElectricityTextView = (TextView) findViewById(R.id.ElectricityTextView);
		// Only the container follows the flag; SetEnableEelecView keeps both seek bars disabled in
		// every case.
		SetEnableEelecView(true);

		m_settingList = (SetListView) findViewById(R.id.id_settingList);
		m_settingList.setVisibility(View.INVISIBLE);
		btnCam = (ImageButton) findViewById(R.id.btnCam);
		btnRec = (ImageButton) findViewById(R.id.btnRec);
		btnShowStateBar = (ImageButton) findViewById(R.id.id_onshow_setting);
		// The tag holds the arrow direction for rotaBtn. onCreate calls rotaBtn once, so after
		// startup the tag is false and the arrow has turned from 0 to 180 degrees.
		btnShowStateBar.setTag(true);

		mImgSdCard = (SDCardView) findViewById(R.id.imageViewSdcard);

		imgBateryView = (BateryView) findViewById(R.id.imageViewBatery);
		mWifiImage = (WifiView) findViewById(R.id.imageViewWifi);
		imgSatelliteView = (SatelliteView) findViewById(R.id.imageViewSatellite);
		imgSatelliteView.setOnClickListener(this);

		btnSetting = (ImageButton) findViewById(R.id.btnSetting);// show setting
																	// ui
		mFlyBar = (FlyStateBarView) findViewById(R.id.flystatebar2);// leftbar
																	// show

		mLedStatusImageView = (ImageView) findViewById(R.id.LedStatusImageView);
		mLedStatusTextView = (TextView) findViewById(R.id.LedStatusTextView);
		mExtenderPowerView = (ExtenderPowerView) findViewById(R.id.ExternderPowerRl);
		// All overlays (error layouts, red frame, guides) go into the parent of this content view,
		// cast to FrameLayout, so they cover the whole screen.
		View tv = getWindow().getDecorView().findViewById(R.id.my_content_view);
		mFormatProgressRl = (RelativeLayout) findViewById(R.id.formatProgressRl);
		mFormatProgressRl.setVisibility(View.INVISIBLE);
		mFormatProgress = (ProgressBar) findViewById(R.id.formatProgress);
		mFormatProgress.setProgress(0);
		mFrameLayout = (FrameLayout) tv.getParent();

		mRightBarRl = (RelativeLayout) findViewById(R.id.rightBarLayout);

		{
			// At most two streams play at once, on the music stream, so playback follows the media
			// volume that playBateryWarnSound reads.
			mSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
			mSoundMap = new HashMap<Integer, Integer>();
			mSoundMap.put(1, mSoundPool.load(this, R.raw.shutter, 1)); // take
																		// photo
			mSoundMap.put(2, mSoundPool.load(this, R.raw.video_voice, 1)); // start
																			// record
			mSoundMap.put(3, mSoundPool.load(this, R.raw.batery_warn1, 1)); // battery
																			// alert
		}
		mLastTime = 0;

		mFlyBar.setGPSTracker(mGpsTracker);

		setTimerToHideToolBar();
		// User guide
		setGuide();
		SettingsInitializer.init(getBaseContext());
		// Decoder type 0x08 is used only when a product model is reported; without one it falls
		// back to 0x04 before the decoder starts.
		int type = VideoSettings.getDecodeType();
		if (!CameraStateManager.hasProductModel() && type == 0x08) {
			type = 0x04;
		}
		mVideoSurface.start2(type);

		// keep the video at 4:3
		int iWidth = (int) (screenHeight * 4 / (double) (3));
		int iWidthRectF = screenWidth - iWidth;
		RelativeLayout.LayoutParams mVideoSurfaceLP = (RelativeLayout.LayoutParams) mVideoSurface
				.getLayoutParams();
		mVideoSurfaceLP.width = iWidth;
		mVideoSurface.setLayoutParams(mVideoSurfaceLP);

		InvalidBetteryFlag = false;
		ConnectBreakFlag = false;
		rotaBtn();

		// Runs after rotaBtn so the left bar starts hidden, matching the arrow direction set just
		// above.
		mFlyBar.HideLeftBar(mVideoSurface);

		mHandler.postDelayed(mUpdate, 3000);

		mContext = getApplicationContext();
		// The editor is kept for RestoreWhenBreakSettings; it stays null until this point.
		sharedPref = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		editor = sharedPref.edit();

		// A separate thread is started on every onCreate and receives this activity.
		GoHomeCheckThread checkgohome = new GoHomeCheckThread(this);
		checkgohome.start();

		bLastAircraftGpsExist = false;
		bNeedCheckFlyForbidState = false;
		bIsFormating = false;
		// Re-armed so the first restricted-zone warning after startup can be shown.
		bNeedShowCarefulFlag = true;
		setGsUnit();

		// The database is configured at version 1 with the upgrade listener before getDatabase
		// opens it.
		DatabaseManager.configure(1, new DatabaseUpgradeListener(this));
		mFinalDb = DatabaseManager.getDatabase(getBaseContext());
		
		mHaveShownGohomeDialog = false;
	}

	/**
	 * Both branches register the same four tips; with the ground station enabled a fifth tip is
	 * appended. Offsets are given in dp and converted to pixels, and only the fourth tip is
	 * shifted, by 20 and 30 dp.
	 */
	private void setGuide() {
		if (FeatureSettings.isGroundStationEnabled()) {
			setGuideResId(
					new GuideTip[] {
							new GuideTip(
									R.layout.camera_home_follow_guide_layout,
									DisplayUtil.dip2px(this, 0),
									DisplayUtil.dip2px(this, 0)),
							new GuideTip(
									R.layout.camera_smart_battery_guide_layout,
									DisplayUtil.dip2px(this, 0),
									DisplayUtil.dip2px(this, 0)),
							new GuideTip(R.drawable.camera_tips1, DisplayUtil
									.dip2px(this, 0), DisplayUtil.dip2px(this, 0)),
							new GuideTip(R.drawable.camera_tips2, DisplayUtil
									.dip2px(this, 20.0f),
									DisplayUtil.dip2px(this, 30.0f)),
							new GuideTip(R.drawable.gs_tips_2, DisplayUtil
									.dip2px(this, 0), DisplayUtil.dip2px(this, 0)), },
					null);
		} else {
			setGuideResId(new GuideTip[] {
					new GuideTip(
							R.layout.camera_home_follow_guide_layout, DisplayUtil
									.dip2px(this, 0),
							DisplayUtil.dip2px(this, 0)),
					new GuideTip(R.layout.camera_smart_battery_guide_layout,
							DisplayUtil.dip2px(this, 0), DisplayUtil.dip2px(this, 0)),
					new GuideTip(R.drawable.camera_tips1, DisplayUtil.dip2px(
							this, 0), DisplayUtil.dip2px(this, 0)),
					new GuideTip(R.drawable.camera_tips2, DisplayUtil.dip2px(
							this, 20.0f), DisplayUtil.dip2px(this,
							30.0f)), }, null);
		}
	}

	/**
	 * IMPERIAL maps to unit 0 and METRIC to unit 1; any other value leaves the GsView unit as it
	 * was.
	 */
	private void setGsUnit() {
		switch (ConnectionSettings.getDistanceUnit()) {
		case IMPERIAL:
			GsView.setUnit(0);
			break;
		case METRIC:
			GsView.setUnit(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Releases what onCreate acquired (decoder, sensor, hide-bar timer, sound pool, GPS tracker,
	 * relay client). The polling timers are already cancelled in onPause.
	 */
	@Override
	protected void onDestroy() {
		mVideoSurface.stop();
		mFlyBar.unregisterSensor();
		if (mHideBarTimer != null) {
			mHideBarTimer.cancel();
			mHideBarTimer.purge();
			mHideBarTimer = null;
		}

		mSoundPool.release();
		if (mGpsTracker != null)
			mGpsTracker.stopTracking();

		{
			CameraRelayClient.release();
		}
		super.onDestroy();
	}

	/**
	 * Writes "2" under "when_break_state" with a synchronous commit before CameraConfigTask
	 * starts, so the task sees the stored value; before onCreate the editor is null and nothing
	 * happens.
	 */
	public void RestoreWhenBreakSettings() {
		if (editor != null) {
			editor.putString("when_break_state", "2");
			editor.commit();
			new CameraConfigTask(VideoViewActivity.this).execute();
		}
	}

	/**
	 * Clears the started flag so the next StartCameraAnimView plays again.
	 */
	final void OpenCameraAnimView() {
		mCameraAnimRl.openAnim();
		TakePhotoAnimClosedFlag = false;
	}

	/**
	 * Plays at most once until OpenCameraAnimView resets the flag, so repeated taps do not restart
	 * the animation.
	 */
	private void StartCameraAnimView() {
		if (!TakePhotoAnimClosedFlag) {
			mCameraAnimRl.startAnim();
			TakePhotoAnimClosedFlag = true;
		}
	}

	private void ShowCameraAnimView() {
		mCameraAnimRl.show();
	}

	private void HideCameraAnimView() {
		mCameraAnimRl.hide();
	}

	/**
	 * A level of 0 is reported as 1; every other level passes through unchanged.
	 */
	private int GetWifiPowerLevel() {
		int level = LevelMonitor.getLevel();
		return level == 0 ? 1 : level;
	}

	/**
	 * True only when Wi-Fi is connected and the SSID starts with the given prefix, compared
	 * case-insensitively; a null SSID gives false.
	 */
	private boolean NeedGetWifiPowerLevel() {
		boolean need = false;
		if (NetworkUtils.isWifiConnected(getApplication())) {
			String ssid = NetworkUtils.getWifiSsid(getApplication());
			if (ssid != null && ssid.toLowerCase().startsWith("phantom")) {
				need = true;
			}
		}
		return need;
	}

	/**
	 * Does its work only when iCounter is a multiple of 5 (0, 5, 10, ...). ConnectBreakFlag makes
	 * each report edge-triggered: one ResetStatusIconsRunnable per break and one
	 * HideErrLayoutRunnable on recovery.
	 */
	final void checkConn(int iCounter) {
		if (iCounter % 5 == 0) {
			boolean flag1 = true;
			if (!ControllerTcpClient.getInstance().isPushEnabled()) {
				flag1 = false;
				// Clearing this on disconnect lets the go-home dialog appear again after the link
				// returns.
				mHaveShownGohomeDialog = false;
			}

			if (!flag1) {
				// A break during formatting is not recorded, so ConnectBreakFlag stays false and a
				// break still present after formatting is reported then.
				if (bIsGoproFlag && bIsFormating) {
					// ignore while formatting
				} else if (ConnectBreakFlag) {
					// already reported
				} else {
					// The flag is not set while the guide is shown, so the break is reported on a
					// later multiple of 5 after the guide closes.
					if (isGuiding()) {
						// ignore while the guide is shown
					} else {
						ConnectBreakFlag = true;
						runOnUiThread(new ResetStatusIconsRunnable(this));
					}
				}
			} else {
				// The product model is read again on every healthy check, because it may only be
				// known after connecting.
				bIsGoproFlag = CameraStateManager.hasProductModel();
				if (ConnectBreakFlag) {
					ConnectBreakFlag = false;
					runOnUiThread(new HideErrLayoutRunnable(this));
				}
			}
		}

	}

	/**
	 * Posts the animation reset only when flags 3, 4, 15, 16 and 5 are all clear; if any of them
	 * is set, nothing happens.
	 */
	final void checkIsNormalState() {
		final boolean flag1;
		flag1 = CameraStateManager.isFlagSet(3) ||
				CameraStateManager.isFlagSet(4) ||
				CameraStateManager.isFlagSet(15) ||
				CameraStateManager.isFlagSet(16);

		if (flag1 == true || CameraStateManager.isFlagSet(5) == true)// 拍照
		{
			;
		} else {
			runOnUiThread(new TakePhotoAnimRunnable(this));
		}
	}

	/**
	 * Unlike checkIsNormalState, flag 15 is not part of this test; the photo state is posted only
	 * while flag 5 is clear.
	 */
	final void checkIsTakePhoto() {
		boolean flag1;
		flag1 = CameraStateManager.isFlagSet(3) ||
				CameraStateManager.isFlagSet(4) ||
				CameraStateManager.isFlagSet(16);

		if (flag1 == true && CameraStateManager.isFlagSet(5) == false)// 拍照
		{
			runOnUiThread(new TakePhotoStateRunnable(this));
		}
	}

	final void checkIsRecState() {
		if (CameraStateManager.isFlagSet(5)) {
			runOnUiThread(new RecStateRunnable(this));
		}
	}

	/**
	 * Posts the sequence state only while flag 15 is set and flag 5 is clear.
	 */
	final void checkIsTakeSeq() {
		if (CameraStateManager.isFlagSet(15) && !CameraStateManager
				.isFlagSet(5)) {
			runOnUiThread(new SeqRecordRunnable(this));
		}
	}

	/**
	 * Acts only while connected. A setting value of -1 is ignored; 0 clears the hide flag and
	 * dismisses the first popup; 1 opens it unless the user hid it or it is already open. Other
	 * values change nothing.
	 */
	private void checkGpsProtectStatus()
	{
		boolean flag1 = true;
		if (!ControllerTcpClient.getInstance().isPushEnabled()) {
			flag1 = false;
		}
		if (flag1) {
			int temp = CameraStateManager.getIntSettingC();
			if(temp == -1){
				
			}
			else if (temp == 0) {
				bGpsProtectHide = false;
				if(popupWindowGps1!=null)
				{
					runOnUiThread(new DismissGpsPopup1Runnable(this));
				}				
			} else if (temp == 1 && bGpsProtectHide==false) {
				if(popupWindowGps1==null)
				{
					runOnUiThread(new ShowGpsProtectDialogRunnable(this));
				}				
			}
		}
	}
	
	/**
	 * Last GPS-protect setting seen by checkGpsProtectStatusNew; -1 until the first valid reading.
	 */
	private int mGpsProtectRecord = -1;
	/**
	 * The first valid reading only seeds mGpsProtectRecord, so the mode in force at connect time
	 * shows no popup. For example, readings 2, 2, 3 show the popup only at 3, and a later 0
	 * dismisses it. With the notice disabled the record still follows every reading, so turning
	 * the notice on later does not fire for an old change. When disconnected, any open popup is
	 * dismissed.
	 */
	final void checkGpsProtectStatusNew()
	{
		boolean flag1 = true;
		if (!ControllerTcpClient.getInstance().isPushEnabled()) {
			flag1 = false;
		}
		if (flag1) {
			int temp = CameraStateManager.getIntSettingC();
			if(temp == -1){
				
			}
			else{		
				if(mGpsProtectRecord==-1)
				{
					mGpsProtectRecord = temp;
				}
				
				if(!ConnectionSettings.isGpsProtectNoticeEnabled())
				{
					mGpsProtectRecord = temp;
				}
				else if(temp == 0)//close
				{
					mGpsProtectRecord = temp;
					if(popupWindowGps3!=null)
					{
						runOnUiThread(new ResetGpsPopup3Runnable(this));							
					}
				}
				else if(temp != mGpsProtectRecord)//changed to another mode
				{
					mGpsProtectRecord = temp;
					if(popupWindowGps3==null)
					{
						runOnUiThread(new ShowGpsProtectDialog3Runnable(this));
					}
				}
			}
		}
		else
		{
			if(popupWindowGps3!=null)
			{
				runOnUiThread(new DismissGpsPopup3Runnable(this));							
			}
		}
	}
	
	/**
	 * Sends the phone's position as the new home point once all guards pass. The ring turns yellow
	 * on any failure and green after a send returns 0. The do-while(false) block lets each guard
	 * leave with break, while the too-far and forbid-area cases use return to the same effect.
	 */
	final void checkHomePointFollow() {
		if (!ConnectionSettings.isHomePointFollowEnabled()) {
			mFlyBar.setHomePointResource(R.drawable.yellow_ring);
			mFlyBar.setHomePointVisible(false);
			lastUpdateHomeFlag = false;
			return;
		}

		// With the state bar hidden the ring is hidden and no other state changes.
		if (!mFlyBar.isStateBarShow()) {
			mFlyBar.setHomePointVisible(false);
			return;
		}

		boolean connected = ControllerTcpClient.getInstance().isPushEnabled();
		if (!connected) {
			mFlyBar.setHomePointResource(R.drawable.yellow_ring);
			mFlyBar.setHomePointVisible(true);
			lastUpdateHomeFlag = false;
			return;
		}

		mFlyBar.setHomePointVisible(true);
		
		// Below 6 for sensor value 2 nothing is sent, and the next successful send is treated as a
		// first send.
		int fix = (int) CameraStateManager.getSensorValue(2);
		if (fix < 6) {
			lastUpdateHomeFlag = false;
			return;
		}
		
		
		if (mGpsTracker != null) {
			do {
				// With no usable provider, tracking is restarted and the ring stays yellow; a
				// later poll retries.
				if (!mGpsTracker.canGetLocation()) {
					mGpsTracker.startTracking();
					mFlyBar.setHomePointResource(R.drawable.yellow_ring);
					mFlyBar.setHomePointVisible(true);
					lastUpdateHomeFlag = false;
					break;
				}

				if (!mGpsTracker.hasLocation()) {
					mGpsTracker.startTracking();
					break;
				}

				float hAccuracy = mGpsTracker.getAccuracy();
				// An accuracy of 0 or below is treated as no reading yet, and nothing else
				// happens.
				if (hAccuracy <= 0)
					break;

				// Poor readings count only after a successful send. For example, three polls in a
				// row at 25, 30 and 22 show the not-fine dialog on the third and reset the count;
				// before any send they are simply skipped.
				if (hAccuracy > 20) {
					if (lastUpdateHomeFlag) {
						invalidGpsTimes++;
						if (invalidGpsTimes == 3) {
							lastUpdateHomeFlag = false;
							invalidGpsTimes = 0;
							runOnUiThread(new ShowGpsNotFineRunnable(this));

							mFlyBar.setHomePointResource(R.drawable.yellow_ring);
							mFlyBar.setHomePointVisible(true);
						}
					}
					break;
				}
				
				// values[2] and values[3] are the home coordinates and values[0] and values[1] the
				// point compared for resends; a coordinate of exactly 0 counts as missing.
				double homeLatitute = mFlyBar.values[2];
				double homeLontitute = mFlyBar.values[3];
				if (homeLatitute == 0 || homeLontitute == 0)
					break;

				double acHomeLatitute = mFlyBar.values[0];
				double acHomeLontitute = mFlyBar.values[1];
				

				double gsLatitute = mGpsTracker.getLatitude();
				double gsLontitute = mGpsTracker.getLongitude();

				if (gsLatitute == 0 || gsLontitute == 0)
					break;
				
				if (acHomeLatitute == 0 || acHomeLontitute == 0)
					break;

				double homeGs = DeviceUtil.getDistance(homeLatitute,
						homeLontitute, gsLatitute, gsLontitute);
				
				// When calibration value 1 is negative the radius stays at -2.0, so any positive
				// distance counts as too far. For example, a distance of 5 with calibration value
				// 1 at -1 takes the too-far branch.
				double mGPSRadiusValue = -2.0;
				if (CameraStateManager.getCalibrationValue(1) >= 0.0) {
					mGPSRadiusValue = CameraStateManager.getCalibrationValue(6);
				}
				
				if (homeGs <= 0)
					break;

				// The dialog is shown only on the first failure after a successful send;
				// lastUpdateHomeFlag is then cleared, so later polls return here silently.
				if (homeGs > 0 && homeGs > mGPSRadiusValue) {
					if (lastUpdateHomeFlag) {
						runOnUiThread(new ShowTooFarAwayRunnable(this));

						mFlyBar.setHomePointResource(R.drawable.yellow_ring);
						mFlyBar.setHomePointVisible(true);
						lastUpdateHomeFlag = false;
					}
					return;
				}

				// The native call fills param with the forbid points near the phone, and
				// checkInForbidArea then tests the radius of each one.
				FlyForbid.FlyForbidParam param = new FlyForbid.FlyForbidParam();
				FlyForbid.native_CheckNearForbidPoints(gsLontitute,
						gsLatitute, param);

				if (checkInForbidArea(gsLatitute, gsLontitute, param)) {
					if (lastUpdateHomeFlag) {
						runOnUiThread(new ShowEnterForbidAreaRunnable(this));

						mFlyBar.setHomePointResource(R.drawable.yellow_ring);
						mFlyBar.setHomePointVisible(true);
						lastUpdateHomeFlag = false;
					}

					return;
				}

				double lastGs = DeviceUtil.getDistance(acHomeLatitute,
						acHomeLontitute, gsLatitute, gsLontitute);
				
				// After a successful send, a phone still within 20 of the compared point triggers
				// no resend; a failed or first send always goes ahead.
				if (lastUpdateHomeFlag && lastGs <= 20)
					break;

				// A return value of 0 means accepted. Both outcomes reset the poor-accuracy count
				// and post a ring update 1000 ms later on handler.
				int ret = CameraStateManager.sendHomePoint(gsLatitute,gsLontitute);
				if (ret == 0) {
					mFlyBar.setHomePointResource(R.drawable.green_ring);
					// do some ui update
					lastUpdateHomeFlag = true;
					invalidGpsTimes = 0;
					if (handler != null) {
						handler.postDelayed(new HideFlyBarHomePointRunnable(this), 1000);
					}
				} else {
					mFlyBar.setHomePointResource(R.drawable.yellow_ring);
					// update error
					lastUpdateHomeFlag = false;
					invalidGpsTimes = 0;
					if (handler != null) {
						handler.postDelayed(new HideFlyBarHomePointTask(this), 1000);
					}
				}
			} while (false);
		} else {
			// Without a tracker the ring is shown yellow and nothing is sent.
			mFlyBar.setHomePointResource(R.drawable.yellow_ring);
			mFlyBar.setHomePointVisible(true);
			lastUpdateHomeFlag = false;
		}
		
	}

	/**
	 * Acts only while connected. When calibration value 1 equals -2, a field byte of -1 returns
	 * before either runnable is posted; otherwise the level runnable is posted first and the
	 * update runnable after it.
	 */
	final void checkSmartBattery() {
		if (ControllerTcpClient.getInstance().isPushEnabled()) {
			if (CameraStateManager.getCalibrationValue(1) == -2) {
				if (CameraStateManager.getFieldByte(0) == -1) {
					return;
				}
				runOnUiThread(new BatteryLevelRunnable(this));
			}

			runOnUiThread(new BatteryUpdateRunnable(this));
		}
	}

	/**
	 * Control status 1 uses the single mErrOutOfCtl panel, chosen in order by emergency type 2,
	 * emergency type 4, battery type -32 and battery type 0x21, and removes the panel otherwise.
	 * Any other status removes that panel and shows mErrLayout2 keyed by battery type. At most one
	 * layout object of each kind is kept; later calls only change its image and text.
	 */
	final void checkControlState() {
		int controlStatus = (int) CameraStateManager.getSensorValue(14);
		int emergencyHandleType = (int) CameraStateManager.getSensorValue(13);
		int stringResId = R.string.controller_error_config;
		int BatteryType = (int) CameraStateManager.getSensorValue(16);

		if (controlStatus == 1) {
			if (mErrLayout2 != null) {
				mFrameLayout.removeView(mErrLayout2);
				mErrLayout2 = null;
			}

			if (2 == emergencyHandleType) {
				if (mErrOutOfCtl == null) {
					mErrOutOfCtl = new ErrControlLayout(this);
					mFrameLayout.addView(mErrOutOfCtl);
				}

				mErrOutOfCtl.setErrImage_text(R.drawable.error_out_of_control,
						R.string.err_out_of_control);
			} else if (4 == emergencyHandleType) {
				// Emergency type 4 gives way to an existing fly-forbid panel and returns at once,
				// which also skips the InvalidBetteryFlag restore below for this call.
				if (mErrFlyForbid != null) {
					if (mErrOutOfCtl != null) {
						mFrameLayout.removeView(mErrOutOfCtl);
						mErrOutOfCtl = null;
					}
					return;
				}

				if (mErrOutOfCtl == null) {
					mErrOutOfCtl = new ErrControlLayout(this);
					mFrameLayout.addView(mErrOutOfCtl);
				}

				mErrOutOfCtl.setErrImage_text(R.drawable.nav_back_tip,
						R.string.nav_back_tip);
			} else if (-32 == BatteryType) {
				if (mErrOutOfCtl == null) {
					mErrOutOfCtl = new ErrControlLayout(this);
					mFrameLayout.addView(mErrOutOfCtl);
				}

				mErrOutOfCtl
						.setErrImage_text(
								R.drawable.error_fly_controller,
								R.string.controller_error_invalid_battery_com_flying);
				mBateryRatio.setText("--");
			} else if (0x21 == BatteryType) {
				if (mErrOutOfCtl == null) {
					mErrOutOfCtl = new ErrControlLayout(this);
					mFrameLayout.addView(mErrOutOfCtl);
				}

				mErrOutOfCtl.setErrImage_text(
						R.drawable.error_fly_controller,
						R.string.controller_error_error_battery);
				mBateryRatio.setText("--");
			} else {
				if(mErrOutOfCtl!=null){
					mFrameLayout.removeView(mErrOutOfCtl);
					mErrOutOfCtl = null;
				}
			}

			// Undoes the lock applied for battery type -0x1f once control status is back to 1.
			if (InvalidBetteryFlag) {
				InvalidBetteryFlag = false;

				SetEnableRecBtn(true);
				SetEnableCameraBtn(true);
				mFlyBar.setEnableControllBtn(true);
			}
		} else {
			if(mErrOutOfCtl!=null){
				mFrameLayout.removeView(mErrOutOfCtl);
				mErrOutOfCtl = null;
			}
			// Battery type 0 clears the controller panel; any other value picks a message below.
			if (BatteryType == 0) {
				if (mErrLayout2 != null) {
					mFrameLayout.removeView(mErrLayout2);
					mErrLayout2 = null;
				}
			} else {
				switch (BatteryType) {
				case -0x20:
					stringResId = R.string.controller_error_invalid_battery_com;
					mBateryRatio.setText("--");
					break;
				// This type locks the capture buttons and flight controls and forces the battery
				// display to 0% in grey; InvalidBetteryFlag lets the status-1 branch undo it
				// later.
				case -0x1f:
					stringResId = R.string.controller_error_invalid_battery;
					InvalidBetteryFlag = true;

					SetEnableRecBtn(false);
					SetEnableCameraBtn(false);

					mFlyBar.setEnableControllBtn(false);
					imgBateryView.batteryLevel = -1;
					imgBateryView.setImageResource(R.drawable.batery_0_);
					mBateryRatio.setText(String.valueOf(0) + "%");
					mBateryRatio.setTextColor(Color.GRAY);
					break;
				case -0x1d:
					stringResId = R.string.controller_error_transmitter_cal;
					break;
				case -0x1b:
					stringResId = R.string.controller_error_compass_cal;
					break;
				case -0x1a:
					stringResId = R.string.controller_error_imu_cal;
					break;
				case -0x19:
					stringResId = R.string.controller_error_sensor;
					break;
				case -0x10:
					stringResId = R.string.controller_error_compass;
					break;
				case -0xf:
					stringResId = R.string.controller_error_Transmitter;
					break;
				case -0xe:
					stringResId = R.string.controller_error_pmu;
					break;
				case -0xc:
					stringResId = R.string.controller_error_X2;
					break;
				case -0xb:
					stringResId = R.string.controller_error_X1;
					break;
				// These codes keep the default message; for example -0x9 shows
				// controller_error_config.
				case -0xa:
				case -0x9:
				case -0x8:
				case -0x3:
				case -0x2:
					break;
				case -0x7:
					stringResId = R.string.controller_error_imu;
					break;
				case -0x5:
					stringResId = R.string.controller_error_serialNum;
					break;
				case 0x21:
					stringResId = R.string.controller_error_error_battery;
					mBateryRatio.setText("--");
					break;
				// An unlisted type leaves stringResId at -1, so no panel is created or updated and
				// an existing mErrLayout2 keeps its previous text.
				default:
					stringResId = -1;
					break;
				}

				if (stringResId != -1) {
					if (mErrLayout2 == null) {
						mErrLayout2 = new ErrControlLayout(this);
						mFrameLayout.addView(mErrLayout2);
					}
					mErrLayout2.setErrImage_text(R.drawable.error_fly_controller,
							stringResId);
				}
			}
		}
	}

	/**
	 * Radians to degrees: (180 * d) / PI, so PI / 2 gives 90.
	 */
	private double Degree(double d) {
		return (180.0 * d) / Math.PI;
	}

	private double Radian(double d) {
		return (Math.PI * d) / 180.0;
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel; for example 241 dp at density 1.5
	 * is 361.5 + 0.5 = 362 px.
	 */
	private int dip2px(Context context, float f) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (f * scale + 0.5F);
	}

	/**
	 * Runs only while bIsGoproFlag is set. Control status 1 always removes the panel. Sensor value
	 * 17 equal to 1800.0 or 1900.0 adds it with the abnormal or lock message, and any other value
	 * removes it. The message is set only when the panel is first created, so a direct change
	 * between the two values keeps the existing text.
	 */
	final void checkGimbalState() {
		double yaw = CameraStateManager.getSensorValue(17);
		int controlStatus = (int) CameraStateManager.getSensorValue(14);

		if (bIsGoproFlag == true) {
			if (controlStatus == 1) {
				if (mErrGimbalAbnormal != null) {
					mFrameLayout.removeView(mErrGimbalAbnormal);
					mErrGimbalAbnormal = null;
				}
			} else if (yaw == 1800.0d)// Gimbal abnormal
			{
				if (mErrGimbalAbnormal == null) {
					mErrGimbalAbnormal = new ErrControlLayout(this);
					mFrameLayout.addView(mErrGimbalAbnormal);

					mErrGimbalAbnormal.setErrImage_text(
							R.drawable.ptz_abnormal, R.string.ptz_abnormal);
				}
			} else if (yaw == 1900.0d)// Gimbal locked
			{
				if (mErrGimbalAbnormal == null) {
					mErrGimbalAbnormal = new ErrControlLayout(this);
					mFrameLayout.addView(mErrGimbalAbnormal);

					mErrGimbalAbnormal.setErrImage_text(
							R.drawable.ptz_abnormal, R.string.ptz_remove_lock);
				}
			} else {
				if (mErrGimbalAbnormal != null) {
					mFrameLayout.removeView(mErrGimbalAbnormal);
					mErrGimbalAbnormal = null;
				}
			}
		}
	}

	/**
	 * Only runs when the region check is on, and once bInChinaFlag is true it is never
	 * re-evaluated here. The phone fix is preferred when connected and valid; otherwise the last
	 * aircraft position is used. A coordinate of exactly 0 counts as missing.
	 */
	private void checkGpsInChina() {
		if (AppGlobals.checkChinaRegion) {
			if (!bInChinaFlag) {
				boolean connected = ControllerTcpClient.getInstance().isPushEnabled();
				if (connected
						&& AppGlobals.phoneGpsValid
						&& AppGlobals.phoneLatitude != 0
						&& AppGlobals.phoneLongitude != 0
						&& !DeviceUtil.isOutOfChina(AppGlobals.phoneLatitude, AppGlobals.phoneLongitude)) {
					bInChinaFlag = true;
				} else if (AppGlobals.latitude != 0
						&& AppGlobals.longitude != 0
						&& !DeviceUtil.isOutOfChina(AppGlobals.latitude, AppGlobals.longitude)) {
					// use last aircraft gps information
					bInChinaFlag = true;
				}
			}
		}
	}

	/**
	 * Decodes a warning bitmask: bits 0-1, 2-3, 4-5, 6, 7-9 and 10-12 each raise one message. A
	 * value of -1 leaves the panel untouched, and no bits set removes it. WarnCnt adds a newline
	 * after each message except the last. For example 0x44 sets bits 2 and 6, giving the
	 * high-temperature and cell-short messages on two lines with no trailing newline.
	 */
	final void checkNewBatteryInfo() {
		boolean BatteryCurrentDischargeFlag = false;
		boolean BatteryHighDischargeTempFlag = false;
		boolean BatteryLowDischargeTempFlag = false;
		boolean BatteryCellShortFlag = false;
		boolean BatteryVoltageLowFlag = false;
		boolean BatteryDamagedFlag = false;
		int WarnCnt = 0;
		int iStorageInfo = CameraStateManager.getStorageSize();
		if (iStorageInfo != -1) {
			if ((iStorageInfo & 0x03) != 0) {
				BatteryCurrentDischargeFlag = true;
				WarnCnt++;
			}
			if ((iStorageInfo & 0x0C) != 0) {
				BatteryHighDischargeTempFlag = true;
				WarnCnt++;
			}
			if ((iStorageInfo & 0x30) != 0) {
				BatteryLowDischargeTempFlag = true;
				WarnCnt++;
			}
			if ((iStorageInfo & 0x40) != 0) {
				BatteryCellShortFlag = true;
				WarnCnt++;
			}
			if ((iStorageInfo & 0x380) != 0) {
				BatteryVoltageLowFlag = true;
				WarnCnt++;
			}
			if ((iStorageInfo & 0x1c00) != 0) {
				BatteryDamagedFlag = true;
				WarnCnt++;
			}

			if (BatteryCurrentDischargeFlag == false
					&& BatteryHighDischargeTempFlag == false
					&& BatteryLowDischargeTempFlag == false
					&& BatteryCellShortFlag == false
					&& BatteryVoltageLowFlag == false
					&& BatteryDamagedFlag == false) {
				if (mErrNewBattery != null) {
					mFrameLayout.removeView(mErrNewBattery);
					mErrNewBattery = null;
				}
			} else {
				String strInfo = "";

				// Both branches build the same text; the first reuses the existing panel and the
				// second creates it and adds it to the frame.
				if (mErrNewBattery != null) {
					if (BatteryCurrentDischargeFlag == true) {
						strInfo = strInfo
								+ getResources().getString(
										R.string.Current_Discharge_Warning);
						if (WarnCnt > 1) {
							strInfo = strInfo + "\n";
						}
						WarnCnt--;
					}
					if (BatteryHighDischargeTempFlag == true) {
						strInfo = strInfo
								+ getResources()
										.getString(
												R.string.High_Discharging_Temperature_Warning);
						if (WarnCnt > 1) {
							strInfo = strInfo + "\n";
						}
						WarnCnt--;
					}
					if (BatteryLowDischargeTempFlag == true) {
						strInfo = strInfo
								+ getResources()
										.getString(
												R.string.Low_Discharging_Temperature_Warning);
						if (WarnCnt > 1) {
							strInfo = strInfo + "\n";
						}
						WarnCnt--;
					}
					if (BatteryCellShortFlag == true) {
						strInfo = strInfo
								+ getResources().getString(
										R.string.Cell_Short_Circuits_Warning);
						if (WarnCnt > 1) {
							strInfo = strInfo + "\n";
						}
						WarnCnt--;
					}
					if (BatteryVoltageLowFlag == true) {
						strInfo = strInfo
								+ getResources()
										.getString(
												R.string.Cell_Low_Voltage_Protection_Warning);
						if (WarnCnt > 1) {
							strInfo = strInfo + "\n";
						}
						WarnCnt--;
					}
					if (BatteryDamagedFlag == true) {
						strInfo = strInfo
								+ getResources().getString(
										R.string.Damaged_Cell_Warning);
						if (WarnCnt > 1) {
							strInfo = strInfo + "\n";
						}
						WarnCnt--;
					}

					mErrNewBattery.setErrImage_TextString(
							R.drawable.error_battery, strInfo);
				} else {
					if (BatteryCurrentDischargeFlag == true) {
						strInfo = strInfo
								+ getResources().getString(
										R.string.Current_Discharge_Warning);
						if (WarnCnt > 1) {
							strInfo = strInfo + "\n";
						}
						WarnCnt--;
					}
					if (BatteryHighDischargeTempFlag == true) {
						strInfo = strInfo
								+ getResources()
										.getString(
												R.string.High_Discharging_Temperature_Warning);
						if (WarnCnt > 1) {
							strInfo = strInfo + "\n";
						}
						WarnCnt--;
					}
					if (BatteryLowDischargeTempFlag == true) {
						strInfo = strInfo
								+ getResources()
										.getString(
												R.string.Low_Discharging_Temperature_Warning);
						if (WarnCnt > 1) {
							strInfo = strInfo + "\n";
						}
						WarnCnt--;
					}
					if (BatteryCellShortFlag == true) {
						strInfo = strInfo
								+ getResources().getString(
										R.string.Cell_Short_Circuits_Warning);
						if (WarnCnt > 1) {
							strInfo = strInfo + "\n";
						}
						WarnCnt--;
					}
					if (BatteryVoltageLowFlag == true) {
						strInfo = strInfo
								+ getResources()
										.getString(
												R.string.Cell_Low_Voltage_Protection_Warning);
						if (WarnCnt > 1) {
							strInfo = strInfo + "\n";
						}
						WarnCnt--;
					}
					if (BatteryDamagedFlag == true) {
						strInfo = strInfo
								+ getResources().getString(
										R.string.Damaged_Cell_Warning);
						if (WarnCnt > 1) {
							strInfo = strInfo + "\n";
						}
						WarnCnt--;
					}

					mErrNewBattery = new ErrControlLayout2(this);
					mFrameLayout.addView(mErrNewBattery);

					mErrNewBattery.setErrImage_TextString(
							R.drawable.error_battery, strInfo);
				}
			}
		}
	}

	/**
	 * Flag 19 adds the panel and disables photo and record once on entry; clearing it removes the
	 * panel and re-enables them once. The panel's presence also makes onNormalState skip its
	 * re-enable in between.
	 */
	final void checkUsbConnectPcState() {
		if (CameraStateManager.isFlagSet(19) == true) {
			if (mErrUsbToPcCtl == null) {
				mErrUsbToPcCtl = new ErrControlLayout(this);
				mFrameLayout.addView(mErrUsbToPcCtl);

				mErrUsbToPcCtl.setErrImage_text(R.drawable.error_usb_to_pc, 0);

				SetEnableRecBtn(false);
				SetEnableCameraBtn(false);
			}
		} else {
			if (mErrUsbToPcCtl != null) {
				mFrameLayout.removeView(mErrUsbToPcCtl);
				mErrUsbToPcCtl = null;

				SetEnableRecBtn(true);
				SetEnableCameraBtn(true);
			}
		}
	}

	/**
	 * Runs the LED indicator. A disconnect is reported once per break through bIsDisconnect, and
	 * mode 1 or an unknown state leaves early. Otherwise the blink phase picks colour A or colour
	 * C from the exposure getters and a text runnable is posted for the event. Every colour and
	 * text change goes through runOnUiThread.
	 */
	final void checkLedStatus() {
		boolean ret = true;
		if (!ControllerTcpClient.getInstance().isPushEnabled()) {
			ret = false;
		}

		if (!ret) {
			if (!bIsDisconnect) {
				runCheckLedTimes = 0;
				bIsDisconnect = true;
				mLed_Event = LEDEvent.LEDEventWiFiDisconnect.getValue();
				runOnUiThread(new LedDisconnectRunnable(this));
			}
			return;
		} else {
			bIsDisconnect = false;
		}

		int FileIndex = CameraStateManager.getFileIndex();
		if (FileIndex == 1)// NAZA MODE
		{
			mLed_Event = LEDEvent.LEDEventNAZAMode.getValue();
			runOnUiThread(new LedNazamodeRunnable(this));
			return;
		}

		int thepicState = CameraStateManager.getPhotoState();
		if (thepicState == -1 || thepicState == LEDEvent.LEDEventUnknown.getValue()) {
			mLed_Event = -1;
			runOnUiThread(new LedNaRunnable(this));
			return;
		}

		// An attitude state with sensor value 2 at 6 or more is shown as the GPS event, the same
		// threshold used in checkHomePointFollow.
		if (thepicState == LEDEvent.LEDEventAtti.getValue()) {
			int gpsOn = (int) CameraStateManager.getSensorValue(2);
			if (gpsOn >= 6) {
				thepicState = LEDEvent.LEDEventGps.getValue();
				mLed_Event = thepicState;
			}
		}

		// A changed event restarts the blink cycle and refreshes any open detail popup.
		if (mLed_Event != thepicState) {
			mLed_Event = thepicState;
			runCheckLedTimes = 0;

			runOnUiThread(new UpdateLedDetailRunnable(this));
		}

		int ledA = CameraStateManager.getExposureA();
		int ledC = CameraStateManager.getExposureC();
		int ledB = CameraStateManager.getExposureB();
		int ledD = CameraStateManager.getExposureD();
		// The B and D values are scaled by 20/100 into tick counts with a minimum of 1. For
		// example B = 50 and D = 30 give 10 and 6 ticks: ticks 0-9 show colour A, ticks 10-15 show
		// colour C, and the counter wraps at 16. A value of 4 gives 80 / 100 = 0, which is clamped
		// to 1.
		int simStatusA = ledB * 20 / 100;
		int simStatusB = ledD * 20 / 100;
		if (simStatusA <= 0)
			simStatusA = 1;

		if (simStatusB <= 0)
			simStatusB = 1;

		if (runCheckLedTimes >= simStatusA + simStatusB) {
			runCheckLedTimes = 0;
		}

		// A colour value matching none of the four posts nothing, so the indicator keeps its
		// previous colour.
		if (runCheckLedTimes < simStatusA) {
			if (ledA == LEDColor.LEDColorOff.getValue()) {
				runOnUiThread(new LedBlackRunnable(this));
			} else if (ledA == LEDColor.LEDColorRed.getValue()) {
				runOnUiThread(new LedRedRunnable(this));
			} else if (ledA == LEDColor.LEDColorGreen.getValue()) {
				runOnUiThread(new LedGreenRunnable(this));
			} else if (ledA == LEDColor.LEDColorYellow.getValue()) {
				runOnUiThread(new LedYellowRunnable(this));
			}
		} else {
			if (ledC == LEDColor.LEDColorOff.getValue()) {
				runOnUiThread(new LedOffRunnable(this));
			} else if (ledC == LEDColor.LEDColorRed.getValue()) {
				runOnUiThread(new LedRedAltRunnable(this));
			} else if (ledC == LEDColor.LEDColorGreen.getValue()) {
				runOnUiThread(new LedGreenAltRunnable(this));
			} else if (ledC == LEDColor.LEDColorYellow.getValue()) {
				runOnUiThread(new LedYellowAltRunnable(this));
			}
		}
		runCheckLedTimes++;

		// The text runnable is posted on every tick, not just on changes; unmatched events fall
		// through to the last else.
		int thepic = thepicState;
		if (thepic == LEDEvent.LEDEventStartUp.getValue()) {
			runOnUiThread(new LedStartUpRunnable(this));
		} else if (thepic == LEDEvent.LEDEventManual.getValue()) {
			runOnUiThread(new LedManualRunnable(this));
		} else if (thepic == LEDEvent.LEDEventAtti.getValue()) {
			runOnUiThread(new LedAttitudeRunnable(this));
		} else if (thepic == LEDEvent.LEDEventGps.getValue()) {
			runOnUiThread(new LedGpsRunnable(this));
		} else if (thepic == LEDEvent.LEDEventSensorError.getValue()) {
			runOnUiThread(new LedSensorErrorRunnable(this));
		} else if (thepic == LEDEvent.LEDEventRCConnect.getValue()) {
			runOnUiThread(new LedRcConnectRunnable(this));
		} else if (thepic == LEDEvent.LEDEventRCLost.getValue()) {
			runOnUiThread(new LedRcLostRunnable(this));
		} else if (thepic == LEDEvent.LEDEventLowBatteryGoHome.getValue()) {
			runOnUiThread(new LedLowBatteryGoHomeRunnable(this));
		} else if (thepic == LEDEvent.LEDEventLowBatteryLanding.getValue()) {
			runOnUiThread(new LedLowBatteryLandingRunnable(this));
		} else if (thepic == LEDEvent.LEDEventBatteryCellError.getValue()) {
			runOnUiThread(new LedBatteryCellErrorRunnable(this));
		} else if (thepic == LEDEvent.LEDEventFlyLimit.getValue()) {
			runOnUiThread(new LedFlyLimitRunnable(this));
		} else if (thepic == LEDEvent.LEDEventAirportLimit.getValue()) {
			runOnUiThread(new LedAirportLimitRunnable(this));
		} else if (thepic == LEDEvent.LEDEventCompassRecalibration.getValue()) {
			runOnUiThread(new LedCompassRecalibrationRunnable(this));
		} else if (thepic == LEDEvent.LEDEventNotDjiBatteryError.getValue()) {
			runOnUiThread(new LedNotDjiBatteryErrorRunnable(this));
		} else if (thepic == LEDEvent.LEDEventCompassError.getValue()) {
			runOnUiThread(new LedCompassErrorRunnable(this));
		} else if (thepic == LEDEvent.LEDEventDjiBatteryNotRight.getValue()) {
			runOnUiThread(new LedDjiBatteryNotRightRunnable(this));
		} else if (thepic == LEDEvent.LEDEventStickNotCenter.getValue()) {
			runOnUiThread(new LedStickNotCenterRunnable(this));
		} else if (thepic == LEDEvent.LEDEventGpsNotConnect.getValue()) {
			runOnUiThread(new LedGpsNotConnectRunnable(this));
		} else if (thepic == LEDEvent.LEDEventRadiusLimit.getValue()) {
			runOnUiThread(new LedRadiusLimitRunnable(this));
		} else if (thepic == LEDEvent.LEDEventMaxProtectAngle.getValue()) {
			runOnUiThread(new LedMaxProtectAngleRunnable(this));
		} else if (thepic == LEDEvent.LEDEventSetHome.getValue()) {
			runOnUiThread(new LedSetHomeRunnable(this));
		} else if (thepic == LEDEvent.LEDEventSystemError.getValue()) {
			runOnUiThread(new LedSystemErrorRunnable(this));
		} else if (thepic == LEDEvent.LEDEventCompassCaliStep1.getValue()) {
			runOnUiThread(new LedCompassCaliStep1Runnable(this));
		} else if (thepic == LEDEvent.LEDEventCompassCaliStep2.getValue()) {
			runOnUiThread(new LedCompassCaliStep2Runnable(this));
		} else if (thepic == LEDEvent.LEDEventCompassCaliError.getValue()) {
			runOnUiThread(new LedCompassCaliErrorRunnable(this));
		} else {
			runOnUiThread(new LedNaAltRunnable(this));
		}
	}

	/**
	 * Does nothing when no info is returned. Statuses 1, 2, 4 and 5 replace both panels with one
	 * ErrControlLayout once per change. Statuses 3 and 6 remove that panel and show the
	 * ErrFlyForbidLayout panel only while bNeedShowCarefulFlag is set. LastForbidAreaStatus
	 * changes there only when the panel is shown, so once the flag is spent each poll repeats the
	 * removal and keeps the earlier status.
	 */
	final void checkFlyForbidState() {
		DoublePoint pt = CameraStateManager.getFlyForbidInfo();
		if (pt != null) {
			int nLockZone = pt.status;

			switch (nLockZone) {
			case 1:
			{
				if (LastForbidAreaStatus != 1) {
					bNeedShowCarefulFlag = true;
					if (mErrFlyForbid2 != null) {
						mFrameLayout.removeView(mErrFlyForbid2);
						mErrFlyForbid2 = null;
					}

					if (mErrFlyForbid != null) {
						mFrameLayout.removeView(mErrFlyForbid);
						mErrFlyForbid = null;
					}

					mErrFlyForbid = new ErrControlLayout(this);
					mFrameLayout.addView(mErrFlyForbid);
					mErrFlyForbid.setErrImage_text(R.drawable.fly_forbidden,
							R.string.limit_tips1);

					LastForbidAreaStatus = nLockZone;
				}
			}
				break;
			case 2:
			{
				if(LastForbidAreaStatus != 2){
					bNeedShowCarefulFlag = true;
					if(mErrFlyForbid2!=null)
					{
						mFrameLayout.removeView(mErrFlyForbid2);
						mErrFlyForbid2 = null;
					}
					
					if(mErrFlyForbid!=null)
					{
						mFrameLayout.removeView(mErrFlyForbid);
						mErrFlyForbid = null;
					}
	
					mErrFlyForbid = new ErrControlLayout(this);
					mFrameLayout.addView(mErrFlyForbid);
					mErrFlyForbid.setErrImage_text(
							R.drawable.fly_restricted_auto_landing,
							R.string.limit_tips2);

					LastForbidAreaStatus = nLockZone;
				}
			}
				break;
			case 4:
			{
				if (LastForbidAreaStatus != 4) {
					bNeedShowCarefulFlag = true;
					if (mErrFlyForbid2 != null) {
						mFrameLayout.removeView(mErrFlyForbid2);
						mErrFlyForbid2 = null;
					}

					if (mErrFlyForbid != null) {
						mFrameLayout.removeView(mErrFlyForbid);
						mErrFlyForbid = null;
					}

					mErrFlyForbid = new ErrControlLayout(this);
					mFrameLayout.addView(mErrFlyForbid);
					mErrFlyForbid.setErrImage_text(
							R.drawable.enter_restricted_region_warn,
							R.string.limit_tips4);

					LastForbidAreaStatus = nLockZone;
				}
			}
				break;
			case 5:
			{
				if (LastForbidAreaStatus != 5) {
					bNeedShowCarefulFlag = true;
					if (mErrFlyForbid2 != null) {
						mFrameLayout.removeView(mErrFlyForbid2);
						mErrFlyForbid2 = null;
					}

					if (mErrFlyForbid != null) {
						mFrameLayout.removeView(mErrFlyForbid);
						mErrFlyForbid = null;
					}

					mErrFlyForbid = new ErrControlLayout(this);
					mFrameLayout.addView(mErrFlyForbid);
					mErrFlyForbid.setErrImage_text(
							R.drawable.enter_restricted_region_warn,
							R.string.limit_tips5);

					LastForbidAreaStatus = nLockZone;
				}
			}
				break;

			case 3:
			{
				if (LastForbidAreaStatus != 3) {
					if (mErrFlyForbid != null) {
						mFrameLayout.removeView(mErrFlyForbid);
						mErrFlyForbid = null;
					}

					if (bNeedShowCarefulFlag == true) {
						if (mErrFlyForbid2 != null) {
							mFrameLayout.removeView(mErrFlyForbid2);
							mErrFlyForbid2 = null;
						}

						bNeedShowCarefulFlag = false;

						mErrFlyForbid2 = new ErrFlyForbidLayout(this);
						mFrameLayout.addView(mErrFlyForbid2);
						mErrFlyForbid2.setErrImage_text(
								R.drawable.enter_restricted_region_warn2,
								R.string.limit_tips3);

						LastForbidAreaStatus = nLockZone;
					}
				}
			}
				break;

			case 6:
			{
				if (LastForbidAreaStatus != 6) {
					if (mErrFlyForbid != null) {
						mFrameLayout.removeView(mErrFlyForbid);
						mErrFlyForbid = null;
					}

					if (bNeedShowCarefulFlag == true) {

						if (mErrFlyForbid2 != null) {
							mFrameLayout.removeView(mErrFlyForbid2);
							mErrFlyForbid2 = null;
						}

						bNeedShowCarefulFlag = false;

						mErrFlyForbid2 = new ErrFlyForbidLayout(this);

						mFrameLayout.addView(mErrFlyForbid2);
						mErrFlyForbid2.setErrImage_text(
								R.drawable.enter_restricted_region_warn2,
								R.string.limit_tips6);

						LastForbidAreaStatus = nLockZone;
					}
				}
			}
				break;

			// Status 0 and any unknown value clear both panels, record the status and re-arm the
			// panel for status 3 or 6.
			case 0x00:
			default:
				LastForbidAreaStatus = nLockZone;
				bNeedShowCarefulFlag = true;

				if (mErrFlyForbid2 != null) {
					mFrameLayout.removeView(mErrFlyForbid2);
					mErrFlyForbid2 = null;
				}

				if (mErrFlyForbid != null) {
					mFrameLayout.removeView(mErrFlyForbid);
					mErrFlyForbid = null;
				}
				break;
			}
		}
	}

	/**
	 * Created in the constructor with GoHomeCountdownHandler as its callback; it also schedules
	 * the delayed home-point ring updates.
	 */
	Handler handler;
	private final int DELAY_1S = 1;
	private final int DELAY_1S_SHOW_GPS_PROTECT_HIDE = 2;
	/**
	 * Seconds left in the go-home countdown, set to 10 when the dialog appears.
	 */
	int mTotalDelayTime = 0;

	/**
	 * These dialogs are posted from checkHomePointFollow through runOnUiThread; each one is
	 * skipped while another home-point dialog is held in mHomePointFollowDialog.
	 */
	final void showEnterForbidAreaDialog() {
		if (mHomePointFollowDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.info);
			builder.setMessage(R.string.Enter_forbid_erea_cannot_update_homepoint);
			builder.setPositiveButton(R.string.OK, new HomePointFollowOkListener(this));
			mHomePointFollowDialog = builder.create();
			mHomePointFollowDialog.show();
		}
	}

	final void showGpsNotFineDialog() {
		if (mHomePointFollowDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.info);
			builder.setMessage(R.string.phone_gps_not_fine);
			builder.setPositiveButton(R.string.OK, new HomePointFollowDismissListener(this));
			mHomePointFollowDialog = builder.create();
			mHomePointFollowDialog.show();
		}
	}

	final void showTooFarAwayDialog() {
		if (mHomePointFollowDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.info);
			builder.setMessage(R.string.Too_far_from_aircraft_cannot_update_homepoint);
			builder.setPositiveButton(R.string.OK, new HomePointFollowCancelListener(this));
			mHomePointFollowDialog = builder.create();
			mHomePointFollowDialog.show();
		}
	}

	private void showUnsupportGpsDialog() {
		if (mHomePointFollowDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.info);
			builder.setMessage(R.string.Device_not_support_gps);
			builder.setPositiveButton(R.string.OK, new HomePointFollowClickListener(this));
			mHomePointFollowDialog = builder.create();
			mHomePointFollowDialog.show();
		}
	}

	/**
	 * Starts a 10-second countdown: the dialog is shown once while mGohomeDialog is set, and a
	 * message with what 1 and obj 0 reaches handler after 1000 ms.
	 */
	final void showNeedGohomeDialog() {
		if (mGohomeDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.electriciry_go_home_after_10s);
			builder.setMessage(R.string.electriciry_go_home_msg);
			builder.setPositiveButton(R.string.electriciry_go_home_now, new GoHomeConfirmListener(this));
			builder.setNegativeButton(R.string.electriciry_go_home_cancel, new CancelGoHomeListener(this));
			mGohomeDialog = builder.create();
			mGohomeDialog.show();
			mTotalDelayTime = 10;
			mHaveShownGohomeDialog = true;
			// count down once per second
			handler.sendMessageDelayed(handler.obtainMessage(1, Integer.valueOf(0)), 1000);
		}
	}

	/**
	 * The popup is 320 by 240 dp, centred over the content view, and keeps focus. Touches outside
	 * do not dismiss it, so one of its two buttons must close it. The two inner layouts are kept
	 * in fields for the listeners.
	 */
	final void showGpsProtectDialog()
	{
		if(popupWindowGps1!=null){
		}
		else
		{
			LayoutInflater layoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			menuViewGps1 = (ViewGroup) layoutInflater.inflate(
					R.layout.gps_protect_dialog, null, true);
			

			int width = dip2px(mContext, 320.0f);
			int height = dip2px(mContext, 240.0f);
			popupWindowGps1 = new PopupWindow(menuViewGps1);
			popupWindowGps1.setWidth(width);
			popupWindowGps1.setHeight(height);
			popupWindowGps1.setOutsideTouchable(false);
			popupWindowGps1.setFocusable(true);
			popupWindowGps1.setAnimationStyle(R.style.PopupAnimation);
			popupWindowGps1.showAtLocation((View) findViewById(R.id.my_content_view), Gravity.CENTER, 0, 0);
			popupWindowGps1.update();
			
			Button gpsProtectConfirmBtn = (Button) menuViewGps1.findViewById(R.id.GpsProtectConfirmBtn);
			Button gpsProtectCloseButton = (Button) menuViewGps1.findViewById(R.id.GpsProtectCloseButton);
			mLayoutGps1 = (RelativeLayout) menuViewGps1.findViewById(R.id.GpsProtectRL);
			mLayoutGps2 = (LinearLayout) menuViewGps1.findViewById(R.id.GpsProtectLL);
			
			gpsProtectCloseButton.setOnClickListener(new Gps1DismissListener(this));
			gpsProtectConfirmBtn.setOnClickListener(new Gps1ClickListener(this));
		}
	}
	
	/**
	 * Unlike the first popup, the inflated view is kept only in a local, so it cannot be reached
	 * after this method.
	 */
	final void showGpsProtectDialog2()
	{
		if(popupWindowGps2!=null)
		{
		}
		else
		{
			LayoutInflater layoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewGroup menuGpsDetailView = (ViewGroup) layoutInflater.inflate(
					R.layout.gps_protect_dialog2, null, true);

			int width = dip2px(mContext, 320.0f);
			int height = dip2px(mContext, 240.0f);
			popupWindowGps2 = new PopupWindow(menuGpsDetailView);
			popupWindowGps2.setWidth(width);
			popupWindowGps2.setHeight(height);
			popupWindowGps2.setOutsideTouchable(false);
			popupWindowGps2.setFocusable(true);
			popupWindowGps2.setAnimationStyle(R.style.PopupZoomAnimation);
			popupWindowGps2.showAtLocation((View) findViewById(R.id.my_content_view), Gravity.CENTER, 0, 0);
			popupWindowGps2.update();
			
			Button gpsProtect2CancelBtn = (Button) menuGpsDetailView.findViewById(R.id.GpsProtectCancelBtn);
			Button gpsProtect2OkBtn = (Button) menuGpsDetailView.findViewById(R.id.GpsProtectOkBtn);
			
			gpsProtect2CancelBtn.setOnClickListener(new Gps2DismissListener(this));
			gpsProtect2OkBtn.setOnClickListener(new Gps2ClickListener(this));
		}
	}
	
	/**
	 * Opens at most one instance, sized like the others; its single button is the only way to
	 * close it.
	 */
	final void showGpsProtectDialog3()
	{
		// tells the user that the gps protection is now on
		if(popupWindowGps3 == null)
		{
			LayoutInflater layoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewGroup menuGpsDetailView = (ViewGroup) layoutInflater.inflate(
					R.layout.gps_protect_dialog3, null, true);

			int width = dip2px(mContext, 320.0f);
			int height = dip2px(mContext, 240.0f);
			popupWindowGps3 = new PopupWindow(menuGpsDetailView);
			popupWindowGps3.setWidth(width);
			popupWindowGps3.setHeight(height);
			popupWindowGps3.setOutsideTouchable(false);
			popupWindowGps3.setFocusable(true);
			popupWindowGps3.setAnimationStyle(R.style.PopupZoomAnimation);
			popupWindowGps3.showAtLocation((View) findViewById(R.id.my_content_view), Gravity.CENTER, 0, 0);
			popupWindowGps3.update();
			
			Button gpsProtect3OkBtn = (Button) menuGpsDetailView.findViewById(R.id.GpsProtect3_ConfirmBtn);
						
			gpsProtect3OkBtn.setOnClickListener(new Gps3DismissListener(this));
		}
	}
	
	/**
	 * The text is chosen from mLed_Event when the popup opens, and lastShowDetailEvent is recorded
	 * so updateLedDetailDialog rewrites the popup only on a real change. Multi-part texts are
	 * joined with newlines, and unknown events show N/A in both fields.
	 */
	private void showLedDetailDialog()
	{
		if(popupLedDetailWindow != null)
		{
		}
		else
		{
			LayoutInflater layoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			menuGpsDetailView = (ViewGroup) layoutInflater.inflate(
					R.layout.led_detail_dialog, null, true);

			int width = dip2px(mContext, 400.0f);
			int height = dip2px(mContext, 250.0f);
			popupLedDetailWindow = new PopupWindow(menuGpsDetailView);
			popupLedDetailWindow.setWidth(width);
			popupLedDetailWindow.setHeight(height);
			popupLedDetailWindow.setOutsideTouchable(false);
			popupLedDetailWindow.setFocusable(true);
			popupLedDetailWindow.setAnimationStyle(R.style.PopupZoomAnimation);
			popupLedDetailWindow.showAtLocation((View) findViewById(R.id.my_content_view), Gravity.CENTER, 0, 0);
			popupLedDetailWindow.update();
			
			Button ledStatusDetailCloseButton = (Button) menuGpsDetailView.findViewById(R.id.LedStatusDetailCloseButton);
			TextView ledStatusDetailTitle = (TextView) menuGpsDetailView.findViewById(R.id.LedStatusDetailTitle);
			TextView ledStatusDetailTextView = (TextView) menuGpsDetailView.findViewById(R.id.LedStatusDetailTextView);
			
			int showType = mLed_Event;
			lastShowDetailEvent = mLed_Event;
			if(showType == LEDEvent.LEDEventWiFiDisconnect.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventWiFiDisconnect_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventWiFiDisconnect_S0) +"\n"+
						getString(R.string.LEDEventWiFiDisconnect_S1) +"\n"+
						getString(R.string.LEDEventWiFiDisconnect_S2) +"\n" + 
						getString(R.string.LEDEventWiFiDisconnect_S3));
			}			
			else if(showType == LEDEvent.LEDEventNAZAMode.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventNAZAMode_T2);
				ledStatusDetailTextView.setText(R.string.NA);
			}				
			else if(showType == LEDEvent.LEDEventManual.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventManual_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventManual_S0));
			}					
			else if(showType == LEDEvent.LEDEventAtti.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventAtti_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventAtti_S0));
			}					
			else if(showType == LEDEvent.LEDEventGps.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventGps_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventGps_S0));
			}					
			else if(showType == LEDEvent.LEDEventSensorError.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventSensorError_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventSensorError_S0) +"\n"+
						getString(R.string.LEDEventSensorError_S1));
			}					
			else if(showType == LEDEvent.LEDEventRCConnect.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventRCConnect_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventRCConnect_S0));
			}					
			else if(showType == LEDEvent.LEDEventRCLost.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventRCLost_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventRCLost_S0) +"\n" + 
						getString(R.string.LEDEventRCLost_S1));
			}	
			else if(showType == LEDEvent.LEDEventLowBatteryGoHome.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventLowBatteryGoHome_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventLowBatteryGoHome_S0));
			}					
			else if(showType == LEDEvent.LEDEventLowBatteryLanding.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventLowBatteryLanding_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventLowBatteryLanding_S0));
			}	
			else if(showType == LEDEvent.LEDEventBatteryCellError.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventBatteryCellError_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventBatteryCellError_S0));
			}					
			else if(showType == LEDEvent.LEDEventFlyLimit.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventFlyLimit_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventFlyLimit_S0));
			}					
			else if(showType == LEDEvent.LEDEventAirportLimit.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventAirportLimit_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventAirportLimit_S0));
			}		
			else if(showType == LEDEvent.LEDEventCompassRecalibration.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventCompassRecalibration_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventCompassRecalibration_S0));
			}					
			else if(showType == LEDEvent.LEDEventNotDjiBatteryError.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventNotDjiBatteryError_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventNotDjiBatteryError_S0));
			}				
			else if(showType == LEDEvent.LEDEventCompassError.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventCompassError_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventCompassError_S0) +"\n" + 
						getString(R.string.LEDEventCompassError_S1));
			}					
			else if(showType == LEDEvent.LEDEventDjiBatteryNotRight.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventDjiBatteryNotRight_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventDjiBatteryNotRight_S0));
			}					
			else if(showType == LEDEvent.LEDEventStickNotCenter.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventStickNotCenter_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventStickNotCenter_S0) +"\n" + 
						getString(R.string.LEDEventStickNotCenter_S1) +"\n" + 
						getString(R.string.LEDEventStickNotCenter_S2));
			}	
			else if(showType == LEDEvent.LEDEventGpsNotConnect.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventGpsNotConnect_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventGpsNotConnect_S0) +"\n" + 
						getString(R.string.LEDEventGpsNotConnect_S1));
			}					
			else if(showType == LEDEvent.LEDEventRadiusLimit.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventRadiusLimit_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventRadiusLimit_S0));
			}					
			else if(showType == LEDEvent.LEDEventMaxProtectAngle.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventMaxProtectAngle_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventMaxProtectAngle_S0));
			}		
			else if(showType == LEDEvent.LEDEventSetHome.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventSetHome_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventSetHome_S0));
			}					
			else if(showType == LEDEvent.LEDEventSystemError.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventSystemError_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventSystemError_S0));
			}					
			else if(showType == LEDEvent.LEDEventCompassCaliStep1.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventCompassCaliStep1_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventCompassCaliStep1_S0));
			}					
			else if(showType == LEDEvent.LEDEventCompassCaliStep2.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventCompassCaliStep2_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventCompassCaliStep2_S0));
			}					
			else if(showType == LEDEvent.LEDEventCompassCaliError.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventCompassCaliError_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventCompassCaliError_S0));
			}									
			else
			{
				ledStatusDetailTitle.setText(R.string.NA);
				ledStatusDetailTextView.setText(R.string.NA);
			}					
			
			ledStatusDetailCloseButton.setOnClickListener(new LedDetailWindowDismissListener(this));
		}
	}
	
	/**
	 * Does nothing when the popup is closed or the event is unchanged. It uses the same
	 * event-to-text mapping as showLedDetailDialog, so a new event must be added to both chains.
	 */
	final void updateLedDetailDialog(int showType)
	{
		if(popupLedDetailWindow != null && menuGpsDetailView != null 
				&& lastShowDetailEvent != showType)
		{
			TextView ledStatusDetailTitle = (TextView) menuGpsDetailView.findViewById(R.id.LedStatusDetailTitle);
			TextView ledStatusDetailTextView = (TextView) menuGpsDetailView.findViewById(R.id.LedStatusDetailTextView);
			lastShowDetailEvent = showType;
			
			if(showType == LEDEvent.LEDEventWiFiDisconnect.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventWiFiDisconnect_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventWiFiDisconnect_S0) +"\n"+
						getString(R.string.LEDEventWiFiDisconnect_S1) +"\n"+
						getString(R.string.LEDEventWiFiDisconnect_S2) +"\n" + 
						getString(R.string.LEDEventWiFiDisconnect_S3));
			}			
			else if(showType == LEDEvent.LEDEventNAZAMode.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventNAZAMode_T2);
				ledStatusDetailTextView.setText(R.string.NA);
			}				
			else if(showType == LEDEvent.LEDEventManual.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventManual_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventManual_S0));
			}					
			else if(showType == LEDEvent.LEDEventAtti.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventAtti_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventAtti_S0));
			}					
			else if(showType == LEDEvent.LEDEventGps.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventGps_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventGps_S0));
			}					
			else if(showType == LEDEvent.LEDEventSensorError.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventSensorError_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventSensorError_S0) +"\n"+
						getString(R.string.LEDEventSensorError_S1));
			}					
			else if(showType == LEDEvent.LEDEventRCConnect.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventRCConnect_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventRCConnect_S0));
			}					
			else if(showType == LEDEvent.LEDEventRCLost.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventRCLost_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventRCLost_S0) +"\n" + 
						getString(R.string.LEDEventRCLost_S1));
			}	
			else if(showType == LEDEvent.LEDEventLowBatteryGoHome.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventLowBatteryGoHome_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventLowBatteryGoHome_S0));
			}					
			else if(showType == LEDEvent.LEDEventLowBatteryLanding.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventLowBatteryLanding_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventLowBatteryLanding_S0));
			}	
			else if(showType == LEDEvent.LEDEventBatteryCellError.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventBatteryCellError_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventBatteryCellError_S0));
			}					
			else if(showType == LEDEvent.LEDEventFlyLimit.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventFlyLimit_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventFlyLimit_S0));
			}					
			else if(showType == LEDEvent.LEDEventAirportLimit.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventAirportLimit_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventAirportLimit_S0));
			}		
			else if(showType == LEDEvent.LEDEventCompassRecalibration.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventCompassRecalibration_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventCompassRecalibration_S0));
			}					
			else if(showType == LEDEvent.LEDEventNotDjiBatteryError.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventNotDjiBatteryError_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventNotDjiBatteryError_S0));
			}				
			else if(showType == LEDEvent.LEDEventCompassError.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventCompassError_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventCompassError_S0) +"\n" + 
						getString(R.string.LEDEventCompassError_S1));
			}					
			else if(showType == LEDEvent.LEDEventDjiBatteryNotRight.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventDjiBatteryNotRight_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventDjiBatteryNotRight_S0));
			}					
			else if(showType == LEDEvent.LEDEventStickNotCenter.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventStickNotCenter_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventStickNotCenter_S0) +"\n" + 
						getString(R.string.LEDEventStickNotCenter_S1) +"\n" + 
						getString(R.string.LEDEventStickNotCenter_S2));
			}	
			else if(showType == LEDEvent.LEDEventGpsNotConnect.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventGpsNotConnect_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventGpsNotConnect_S0) +"\n" + 
						getString(R.string.LEDEventGpsNotConnect_S1));
			}					
			else if(showType == LEDEvent.LEDEventRadiusLimit.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventRadiusLimit_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventRadiusLimit_S0));
			}					
			else if(showType == LEDEvent.LEDEventMaxProtectAngle.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventMaxProtectAngle_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventMaxProtectAngle_S0));
			}		
			else if(showType == LEDEvent.LEDEventSetHome.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventSetHome_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventSetHome_S0));
			}					
			else if(showType == LEDEvent.LEDEventSystemError.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventSystemError_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventSystemError_S0));
			}					
			else if(showType == LEDEvent.LEDEventCompassCaliStep1.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventCompassCaliStep1_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventCompassCaliStep1_S0));
			}					
			else if(showType == LEDEvent.LEDEventCompassCaliStep2.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventCompassCaliStep2_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventCompassCaliStep2_S0));
			}					
			else if(showType == LEDEvent.LEDEventCompassCaliError.getValue()){
				ledStatusDetailTitle.setText(R.string.LEDEventCompassCaliError_T2);
				ledStatusDetailTextView.setText(getString(R.string.LEDEventCompassCaliError_S0));
			}									
			else
			{
				ledStatusDetailTitle.setText(R.string.NA);
				ledStatusDetailTextView.setText(R.string.NA);
			}					
		}
	}

	/**
	 * The handler is made in the constructor, on the thread that creates the activity, before
	 * onCreate runs, so showNeedGohomeDialog can use it at any time.
	 */
	public VideoViewActivity() {
		handler = new Handler(new GoHomeCountdownHandler(this));
	}

	/**
	 * True when the point lies within the radius of any of the first param.count entries; a null
	 * param or a count of 0 gives false. Distances come from DeviceUtil.getDistance and are
	 * compared directly with ForbidRadius.
	 */
	private boolean checkInForbidArea(double dgs_lat, double dgs_Lon,
			FlyForbid.FlyForbidParam param) {
		if (param != null && param.count > 0) {
			for (int i = 0; i < param.count; i++) {
				double distance = DeviceUtil.getDistance(dgs_lat, dgs_Lon,
						param.ForbidLat[i], param.ForbidLon[i]);
				if (distance <= param.ForbidRadius[i]) {
					return true;
				}
			}
		}
		return false;
	}	

	final Handler myUIHandler = new Handler();

	final Runnable mUpdateUI = new CameraAnimResetRunnable(this);

	final Handler mHandler = new Handler();

	final Runnable mUpdate = new ShowVideoRunnable(this);
	
	/**
	 * Back runs BackgroundResetTask and then leaves the screen; every key returns false, so none
	 * is marked handled here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new BackgroundResetTask(this).execute();
			backToMain();
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	/**
	 * A single tap behaves like a background click: it re-arms the auto-hide timer and closes the
	 * settings list.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		onBackGroundClick(null);
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	// 重载guestureDetector里这些方法,写出自己的触屏逻辑
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Returns true only when the ground station is opened. With the feature on and
		// bInChinaFlag false, a leftward swipe of more than 20 px opens it; for example a swipe
		// from x = 500 to x = 450 moves 50 px and qualifies.
		boolean bIsBackFlag = false;
		if (FeatureSettings.isGroundStationEnabled()) {
			if (!bInChinaFlag)// not in china
			{
				if (e1.getX() - e2.getX() > 20) {
					gsDoorCount = 0;
					openGs(false);
					bIsBackFlag = true;
				} else if (e1.getX() < e2.getX()) {
					// a swipe to the right is not handled
				}
			}
		}

		return bIsBackFlag;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	// 所有的触屏事件都要经过这个方法进行传递
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * With flag true, any existing GsMain is finished and cleared first, so a new one starts.
	 * REORDER_TO_FRONT otherwise brings the running instance forward. The flag travels as the
	 * "jcg" extra, and the state bar runnable runs 100 ms after launch.
	 */
	private void openGs(boolean flag) {
		if (flag && GsMain.getInstance() != null) {
			GsMain.getInstance().finish();
			GsMain.clearInstance();
		}
		Intent intent = new Intent(this, GsMain.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("jcg", flag);
		startActivity(intent);
		overridePendingTransition(R.anim.gs_slide_right_in, R.anim.gs_slide_no);
		mHandler.postDelayed(new GsFlyStateBarSetupRunnable(this), 100);
	}

	/**
	 * Only does something when auto-hide is enabled. Each call resets the countdown to 8, while
	 * the timer itself is created once and ticks every 1000 ms after a 100 ms start.
	 */
	public void setTimerToHideToolBar() {
		if (DisplaySettings.isAutoHideEnabled()) {
			delayTimes = 8;
			if (mHideBarTimer == null) {
				mHideBarTimer = new Timer();
				mHideBarTimer.schedule(new HideBarTask(this), 100, 1000);
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Plays the slide-out animation when GsMain brings this activity forward again.
		overridePendingTransition(R.anim.gs_slide_no,
				R.anim.gs_slide_right_out);
	}

	/**
	 * mFormatTip is updated on every call, but the timer is created only when none exists; it
	 * polls every 100 ms after a 1 s delay.
	 */
	public void getFormatProgress(boolean flag) {
		mFormatTip = flag;
		if (mFormatTimer == null) {
			mFormatTimer = new Timer();
			mFormatTimer.schedule(new FormatProgressTask(this), 1000, 100);
		}
	}

	/**
	 * Only type 128 changes the button: values 209, 210 and 211 pick their selectors, and any
	 * other value restores the default selector. The result is stored in camBtnRes so
	 * onNormalState can restore it later.
	 */
	public void fcbOnSetComplete(int type, int value) {
		int resId = R.anim.selector_cam;
		if (type == 128) {
			switch (value) {
			case 209:
				resId = R.anim.selector_cam3;
				break;
			case 210:
				resId = R.anim.selector_cam5;
				break;
			case 211:
				resId = R.anim.selector_cam_seq;
				break;
			default:
				break;
			}
			btnCam.setImageResource(resId);
			camBtnRes = resId;
		}
	}

	public void hideMapView() {
		if (GsMain.getInstance() != null) {
			GsMain.getInstance().onBackPressed();
			gsFlyStateBar.onPause();
		}
	}

	/**
	 * The guide is added only when the parent of my_content_view is a FrameLayout and GuideRecord
	 * has not recorded the settings list class name.
	 */
	public void addGuideImage(int resId) {
		View view = getWindow().getDecorView().findViewById(R.id.my_content_view);
		if (view != null && !GuideRecord.isGuideShown(this, m_settingList.getClass().getName())) {
			ViewParent parent = view.getParent();
			if (parent instanceof FrameLayout) {
				FrameLayout frameLayout = (FrameLayout) parent;
				ScrollGuideLayout guideLayout = new ScrollGuideLayout(this);
				guideLayout.setGuideImage(resId);
				frameLayout.addView(guideLayout);
				// The listener gets both the frame and the guide so it can remove the guide from
				// that frame.
				guideLayout.closeView.setOnClickListener(new RemoveSettingListClickListener(this, frameLayout, guideLayout));
			}
		}
	}

	/**
	 * Finishes any GsMain instance before this activity so the ground station does not stay behind
	 * it.
	 */
	private void backToMain() {
		if (GsMain.getInstance() != null) {
			GsMain.getInstance().finish();
		}
		finish();
		overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}

	/**
	 * The card is checked in order: flag 11 clear means no card, flag 9 or any of bits 0xf2 in
	 * storage info 0 mean damaged, and storage info 3 equal to 0 means full. A full card normally
	 * stops here, but with mLastIsSeq set the error is shown and the tap continues so the sequence
	 * can be stopped.
	 */
	public void onCamClick(View view) {
		SeqRunCnt = 0;
		TakePhotoWaitTime = 0;
		if (!CameraStateManager.isFlagSet(11)) {
			Log.d("ViewActicity", "no sdcard");
			showNormalErr(R.drawable.err_no_sdcard, R.string.err_no_sdcard);
		} else if (CameraStateManager.isFlagSet(9)) {
			showNormalErr(R.drawable.err_no_sdcard, R.string.err_sd_broken);
		} else if ((CameraStateManager.getStorageInfo(0) & 0xf2) != 0) {
			showNormalErr(R.drawable.err_no_sdcard, R.string.err_sd_broken);
		} else {
			if (CameraStateManager.getStorageInfo(3) == 0) {
				if (mLastIsSeq) {

				} else {
					showNormalErr(R.drawable.err_no_sdcard, R.string.err_sd_full);
					return;
				}
				showNormalErr(R.drawable.err_no_sdcard, R.string.err_sd_full);
			}

			// a running sequence does not block the button, so it can be stopped
			boolean flag1 = CameraStateManager.isFlagSet(5) ||
					CameraStateManager.isFlagSet(4) ||
					(!CameraStateManager.isFlagSet(15) &&
							(CameraStateManager.isFlagSet(3) ||
							CameraStateManager.isFlagSet(16)));

			// When setting 0x1b is 0 the wait is 8500 ms, otherwise 2500 ms; neither the wait nor
			// the animation applies while a sequence is running.
			int temp = 0;

			if (flag1) {
				showNormalErr(R.drawable.error_warn, R.string.camera_is_busy);
			} else {
				temp = CameraStateManager.getIntSettingD(0x1b);
				if (temp == 0) {
					if (mLastIsSeq) {

					} else {
						TakePhotoWaitTime = 8500;
						StartCameraAnimView();
					}
				} else {
					if (mLastIsSeq) {

					} else {
						TakePhotoWaitTime = 2500;
						StartCameraAnimView();
					}
				}

				onTakePhotoState();
				new TakePhotoTask(this, this).execute(new String[0]);
				onBackGroundClick(view);
			}
		}
	}

	/**
	 * Uses the same card checks as onCamClick, except that a full card always blocks. The record
	 * button is disabled before CameraStateTask starts.
	 */
	public void onRecClick(View view) {
		if (!CameraStateManager.isFlagSet(11)) {
			showNormalErr(R.drawable.err_no_sdcard, R.string.err_no_sdcard);
		} else if (CameraStateManager.isFlagSet(9)) {
			showNormalErr(R.drawable.err_no_sdcard, R.string.err_sd_broken);
		} else if ((CameraStateManager.getStorageInfo(0) & 0xf2) != 0) {
			showNormalErr(R.drawable.err_no_sdcard, R.string.err_sd_broken);
		} else if (CameraStateManager.getStorageInfo(3) == 0) {
			showNormalErr(R.drawable.err_no_sdcard, R.string.err_sd_full);
		} else {
			btnRec.setEnabled(false);
			SetEnableCameraBtn(false);
			SetEnable(btnSetting, false);
			new CameraStateTask(this, this).execute(new String[0]);
			onBackGroundClick(view);
		}
	}

	/**
	 * Only one normal error is shown at a time: the previous panel is removed before the new one
	 * is added and ErrLayoutRemoveTask is started.
	 */
	final void showNormalErr(int imgErrResID, int msgErr) {
		if (mErrLayout != null)
			mFrameLayout.removeView(mErrLayout);

		mErrLayout = new ErrLayout(this);
		mErrLayout.setErrImage_text(imgErrResID, msgErr);
		mFrameLayout.addView(mErrLayout);

		new ErrLayoutRemoveTask(this, this).execute(new String[0]);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The popup reopens only if the user hid it earlier; clearing the flag lets
		// checkGpsProtectStatus manage it again.
		case R.id.imageViewSatellite:
			if(bGpsProtectHide)
			{
				showGpsProtectDialog();
				bGpsProtectHide = false;
			}
			break;
		case R.id.LedStatusBarRL:
			showLedDetailDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * The list is refreshed before toggling, so it opens with current values.
	 */
	public void onSettingClick(View view) {
		m_settingList.refresh();
		if (m_settingList.getVisibility() != View.VISIBLE) {
			hideOrShowSetting(true);
		} else {
			hideOrShowSetting(false);
		}	
		if(AppGlobals.showSettingGuide == true)
		{
			addGuideImage(R.drawable.camera_setting_tips);
		}
	}

	/**
	 * These three methods only post to the UI thread, so background tasks can call them.
	 */
	public void showFormatFailed(int iStep) {
		runOnUiThread(new FormatFailedToastRunnable(this));
	}

	public void showFormatProgress(boolean show) {
		runOnUiThread(new FormatProgressRunnable(this, show));
	}

	public void showNoSdcard() {
		runOnUiThread(new NoSdCardErrRunnable(this));
	}

	/**
	 * Opening the list hides the fly bar and starts CameraCommandTask; closing brings the fly bar
	 * back.
	 */
	private void hideOrShowSetting(boolean visible) {
		if (visible == true) {
			Animation a;
			a = AnimationUtils.loadAnimation(VideoViewActivity.this,
					R.anim.trans_in);
			m_settingList.startAnimation(a);
			m_settingList.setVisibility(View.VISIBLE);
			mFlyBar.setVisibility(View.INVISIBLE);
			new CameraCommandTask(this).execute();
		} else {
			Animation a;
			a = AnimationUtils.loadAnimation(VideoViewActivity.this,
					R.anim.trans_out);
			m_settingList.startAnimation(a);
			m_settingList.setVisibility(View.INVISIBLE);
			mFlyBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The fly bar is made visible even when the settings list was already closed.
	 */
	public void onBackGroundClick(View view) {
		setTimerToHideToolBar(); // hide the tool bar when the background be
									// clicked

		if (m_settingList.getVisibility() == View.VISIBLE) {
			Animation a;
			a = AnimationUtils.loadAnimation(this, R.anim.trans_out);
			m_settingList.startAnimation(a);
			m_settingList.setVisibility(View.INVISIBLE);
		}
		mFlyBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Unlike the back key, which runs BackgroundResetTask, this path starts PreloadAsyncTask
	 * before leaving.
	 */
	public void onReturn(View view) {
		PreloadAsyncTask task = new PreloadAsyncTask(this);
		task.execute();
		backToMain();
	}

	public void onShowStateBar(View view) {
		hideSettingList();
		rotaBtn();
		mFlyBar.HideOrShowLeftBar(mVideoSurface);
		setTimerToHideToolBar();
	}

	/**
	 * A true tag turns the arrow from 0 to 180 degrees and a false tag from 180 to 360; the tag is
	 * then flipped and fillAfter keeps the final angle after the 400 ms run.
	 */
	final void rotaBtn() {
		boolean flag = (Boolean) btnShowStateBar.getTag();
		int from = 0;
		if (!flag) {
			from = 180;
		}
		btnShowStateBar.setTag(!flag);

		RotateAnimation rotateAnim = new RotateAnimation(from, from + 180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnim.setDuration(400);
		rotateAnim.setFillAfter(true);
		btnShowStateBar.startAnimation(rotateAnim);
	}

	private void hideSettingList() {
		if (m_settingList.getVisibility() == View.VISIBLE) {
			Animation a;
			a = AnimationUtils.loadAnimation(VideoViewActivity.this,
					R.anim.trans_out);
			m_settingList.startAnimation(a);
			m_settingList.setVisibility(View.INVISIBLE);
			mFlyBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns early when sensor value 15 is non-zero, warnings are off or the link is down. States
	 * 0 and 1 create a full-screen frame (-1 means match parent) and blink it by the parity of
	 * flag; for example flag 1 shows it and flag 2 hides it. States 2 and 3 remove it. flag grows
	 * on every call that gets past the guards.
	 */
	final void processRed_Frame() {
		if ((int) CameraStateManager.getSensorValue(15) != 0) return;
		if (FeatureSettings.isWarningEnabled() == false) return;
		if (ControllerTcpClient.getInstance().isPushEnabled() == false) return;

		int state = (int) CameraStateManager.getSensorValue(1);

		switch (state) {
		case 0:
		case 1:
			if (mImgReadFrame == null) {
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
				mImgReadFrame = new RelativeLayout(this);
				mImgReadFrame.setBackgroundResource(R.drawable.camera_flick);
				mImgReadFrame.setLayoutParams(params);
				mFrameLayout.addView(mImgReadFrame);
			}

			// blink the red frame
			if (flag % 2 == 1) {
				mImgReadFrame.setVisibility(View.VISIBLE);
			} else {
				mImgReadFrame.setVisibility(View.INVISIBLE);
			}
			break;

		case 2:
		case 3:
			if (mImgReadFrame != null) {
				mFrameLayout.removeView(mImgReadFrame);
				mImgReadFrame = null;
			}
			break;
		default:
			break;
		}

		flag++;
	}

	/**
	 * Every timer started in onResume is cancelled and set to null so onResume can make fresh
	 * ones; the fly-record timer is touched only when that feature is enabled, as in onResume.
	 */
	@Override
	protected void onPause() {
		gsDoorCount = 0;
		mFlyBar.pauseUpdates();
		if (mTimer != null) {
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}
		if (mConnectTimer != null) {
			mConnectTimer.cancel();
			mConnectTimer.purge();
			mConnectTimer = null;
		}
		if (mCheckSmartBatteryTimer != null) {
			mCheckSmartBatteryTimer.cancel();
			mCheckSmartBatteryTimer.purge();
			mCheckSmartBatteryTimer = null;
		}
		if (mCheckHomePointFollowTimer != null) {
			mCheckHomePointFollowTimer.cancel();
			mCheckHomePointFollowTimer.purge();
			mCheckHomePointFollowTimer = null;
		}
		if (mCheckLedStatusTimer != null) {
			mCheckLedStatusTimer.cancel();
			mCheckLedStatusTimer.purge();
			mCheckLedStatusTimer = null;
		}
		if (mCheckFlyForbidTimer != null) {
			mCheckFlyForbidTimer.cancel();
			mCheckFlyForbidTimer.purge();
			mCheckFlyForbidTimer = null;
		}
		bCheckFlyForbidTimerRunning = false;
		if (AppGlobals.flyRecordEnabled) {
			if (mCheckSaveFlyRecordTimer != null) {
				mCheckSaveFlyRecordTimer.cancel();
				mCheckSaveFlyRecordTimer.purge();
				mCheckSaveFlyRecordTimer = null;
			}
			bCheckSaveFlyRecordTimerRunning = false;
		}
		mFlyBar.stopRefreshTimer();
		mWifiImage.stopTimer();
		mExtenderPowerView.onPause();
		super.onPause();
	}

	/**
	 * Schedules the status poll every 300 ms, the connection check every 500 ms, the battery check
	 * every 1 s, home-point follow every 2 s after 3 s, the LED check every 100 ms after 1 s, and
	 * the forbid check (plus fly records, if enabled) every 5 s. A shutter animation left mid-run
	 * when paused is reopened.
	 */
	@Override
	protected void onResume() {
		mTimer = new Timer();
		mTimer.schedule(new MainStatusTask(this), 0, 300);
		mConnectTimer = new Timer();
		mConnectTimer.schedule(new ConnCheckTask(this), 0, 500);
		mCheckSmartBatteryTimer = new Timer();
		mCheckSmartBatteryTimer.schedule(new SmartBatteryCheckTask(this), 0, 1000);
		mCheckHomePointFollowTimer = new Timer();
		mCheckHomePointFollowTimer.schedule(new HomePointFollowTask(this), 3000, 2000);
		mCheckLedStatusTimer = new Timer();
		mCheckLedStatusTimer.schedule(new LedStatusTask(this), 1000, 100);
		mCheckFlyForbidTimer = new Timer();
		mCheckFlyForbidTimer.schedule(new FlyForbidCheckTask(this), 100, 5000);
		bCheckFlyForbidTimerRunning = true;
		if (AppGlobals.flyRecordEnabled) {
			mCheckSaveFlyRecordTimer = new Timer();
			mCheckSaveFlyRecordTimer.schedule(new SaveFlyRecordTask(this), 100, 5000);
			bCheckSaveFlyRecordTimerRunning = true;
		}
		mFlyBar.onResume();
		mWifiImage.onResume();
		mExtenderPowerView.onResume();
		bNeedShowExtenderLower = true;
		bIsGoproFlag = CameraStateManager.hasProductModel();
		if (TakePhotoWaitAnimClosedFlag) {
			myUIHandler.removeCallbacks(mUpdateUI);
			OpenCameraAnimView();
		} else if (TakePhotoAnimClosedFlag) {
			OpenCameraAnimView();
		}
		TakePhotoAnimClosedFlag = false;
		TakePhotoWaitAnimClosedFlag = false;
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Only values 0 and 1 play, and only with warnings enabled, the link up and at least 3500 ms
	 * since the last play. The volume is the current music volume over its maximum; for example 6
	 * of 15 plays at 0.4.
	 */
	public void playBateryWarnSound(int a) {
		if (a == 0 || a == 1) {
			long mCurTime = DeviceUtil.getCurrentTime();
			if (FeatureSettings.isWarningEnabled() &&
					ControllerTcpClient.getInstance().isPushEnabled()
					&& (mCurTime - mLastTime) >= 3500)
			{
				mLastTime = mCurTime;
				AudioManager audiomanage = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				float maxVolumn = audiomanage
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 获取最大音量
				float f1 = audiomanage
						.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolumn;// 获取当前音量
				mSoundPool.play(mSoundMap.get(3).intValue(), f1, f1, 1, 0, 1.0f);
			}
		}
	}

	/**
	 * The disabled look uses an alpha of 80 out of 255. Focus and click are switched together so
	 * onNormalState's isClickable test sees the change.
	 */
	final void SetEnableCameraBtn(boolean flag) {
		if (flag == false) {
			btnCam.setAlpha(80);
		} else {
			btnCam.setAlpha(255);
		}

		btnCam.setEnabled(flag);
		btnCam.setFocusable(flag);
		btnCam.setClickable(flag);
	}

	private void SetEnableRecBtn(boolean flag) {
		if (flag == false) {
			btnRec.setAlpha(80);
		} else {
			btnRec.setAlpha(255);
		}

		btnRec.setEnabled(flag);
		btnRec.setFocusable(flag);
		btnRec.setClickable(flag);
	}

	/**
	 * Changes only alpha and enabled state, not focusable or clickable, unlike the two button
	 * helpers above.
	 */
	final void SetEnable(ImageButton B, boolean flag) {
		if (flag == false) {
			B.setAlpha(80);
			B.setEnabled(false);
		} else {
			B.setAlpha(255);
			B.setEnabled(true);
		}
	}

	/**
	 * Only the container follows the flag, dimmed to 80/255 of full opacity when false. The two
	 * seek bars are disabled and not clickable in both branches.
	 */
	final void SetEnableEelecView(boolean flag) {
		
		if (flag == false) {
			mElectricitySeekBar_Rl.setAlpha(80f / 255f);
			mElectricitySeekBar_Rl.setEnabled(flag);
			mElectricitySeekBar_Rl.setFocusable(flag);
			mElectricitySeekBar_Rl.setClickable(flag);
			
			mElectricitySeekBar02.setEnabled(false);
			mElectricitySeekBar02.setFocusable(false);
			mElectricitySeekBar02.setClickable(false);
			mElectricitySeekBar02.setAlpha(255f);
			
			mElectricityProgressBar01.setEnabled(false);
			mElectricityProgressBar01.setFocusable(false);
			mElectricityProgressBar01.setClickable(false);
			mElectricityProgressBar01.setAlpha(255f);
			
		} else {
			mElectricitySeekBar_Rl.setAlpha(255f);
			mElectricitySeekBar_Rl.setEnabled(flag);
			mElectricitySeekBar_Rl.setFocusable(flag);
			mElectricitySeekBar_Rl.setClickable(flag);
			
			mElectricitySeekBar02.setEnabled(false);
			mElectricitySeekBar02.setFocusable(false);
			mElectricitySeekBar02.setClickable(false);
			mElectricitySeekBar02.setAlpha(255f);
			
			mElectricityProgressBar01.setEnabled(false);
			mElectricityProgressBar01.setFocusable(false);
			mElectricityProgressBar01.setClickable(false);
			mElectricityProgressBar01.setAlpha(255f);
		}
	}	
}
