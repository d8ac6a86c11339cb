/*
 * Runs a map-based waypoint flight session against a drone link. Timers poll sensor and status
 * values from CameraStateManager, AttitudeReader and StatusReader, and turn them into marker,
 * state-bar and dialog updates. Link calls run on plain threads, Timer tasks and AsyncTasks, while
 * UI work goes through one Handler, either as message codes or as posted Runnables. start()
 * launches a 1 s connection watchdog, a 100 ms attitude poll and a 3 s latency poll, then finds
 * the home point and opens tracking. onPause() cancels the two polls, and stop() tears everything
 * down and nulls the handler and context. curMode, curUserMode, fixed and isGoHome are shared
 * state that the mode handlers read and write together.
 */
package dji.gs.control;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dji.util.callback.ResultCallback;

import dji.gs.Config;
import dji.gs.GsMain;
import dji.gs.GsView;
import dji.gs.R;
import dji.gs.interfaces.PointManager;
import dji.gs.listeners.UserModeListener;
import app.model.LatLng2;
import dji.gs.models.MarkerItemBase;
import dji.gs.models.PointInfo;
import app.geo.CoordinateConverter;
import app.geo.SimulatedLocation;
import app.geo.GeoUtils;
import dji.gs.views.EventView;
import dji.gs.views.LoadingDialog;
import dji.gs.views.LoadingDialogTmp;
import dji.gs.views.MessageType;
import dji.gs.views.StateBar;
import com.utils.NetworkUtils;

import dji.midware.camera.AttitudeReader;
import dji.midware.camera.CameraStateManager;
import dji.midware.camera.ControllerTcpClient;
import dji.midware.camera.DoublePoint;
import dji.midware.camera.DroneLink;
import dji.midware.camera.PointData;
import dji.midware.camera.PointSettings;
import dji.midware.camera.StatusReader;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 管理GroundStation的控制，提供业务级别的接口
 */
public class GsManager implements UserModeListener {
	/**
	 * Layout that the dialogs and the blinking red warning frame are attached to and removed from.
	 */
	private ViewGroup rootview;
	private PointManager manager;
	private ViewManager viewManager;
	private StateBar stateBar;
	private LoadingDialog loadingDialog;
	private LoadingDialog connDialog;
	private LoadingDialogTmp forbidDialog;

	// GS
	private AlertDialog.Builder builder;
	/**
	 * Job header built by the latest uploadJob; downloadJob works with a local of the same name
	 * instead.
	 */
	private PointSettings gsJob;
	/**
	 * Snapshot of the marker list taken when the point upload chain begins, so every chained step
	 * indexes the same list.
	 */
	private ArrayList<? extends MarkerItemBase> items;
	/**
	 * Home point; null until getHomePoint or updateHomePoint finds a non-zero fix, and isAllowDone
	 * reports whether it is set.
	 */
	private LatLng2 homelLatLng;
	/**
	 * 100 ms attitude poll; timerWifi is the 3 s latency poll and timerConn the 1 s connection
	 * watchdog.
	 */
	private Timer timer;
	private Timer timerWifi;
	private Timer timerConn;
	private Context context;
	/**
	 * Counts getHomePoint calls, retries included; on the fourth call the sensors are no longer
	 * read.
	 */
	private int getHomeTimes = 0;
	private boolean isPaused;

	/**
	 * Handshake between the download thread and the UI thread: true means the requested marker has
	 * not been added yet. It is volatile because one thread busy-waits on it while the handler
	 * clears it.
	 */
	private volatile boolean addStatus = true;

	/**
	 * Message codes understood by the handler; DELAY_1S is declared further down with value 12 and
	 * must not clash with these.
	 */
	private final int UPDATEATTI = 1;
	private final int SETWIFI = 3;
	private final int SETMODE = 4;
	private final int SHOWDIALOG = 5;
	private final int ADDMARKER = 7;
	private final int FRESHLINES = 8;
	private final int ADDHOMEMARKER = 9;
	private final int UPDATEHOMEMARKER = 10;
	private final int DISABLEGOHOME = 11;
	/**
	 * Stays true until a download reaches the last point; while true, each successful reconnect in
	 * reOpenGs re-arms downloadedFlag.
	 */
	private boolean bNeedFirstGetFlyJob = true;
	/**
	 * Once set, checkGpsInChina does no further checks; onResume and stop reset it so the check
	 * runs again.
	 */
	private boolean bInChinaFlag = false;
	private boolean dialogExist = false;
	/**
	 * Low-battery dialog; it stays non-null while the low condition holds, so the dialog is built
	 * only once per low stretch.
	 */
	private Dialog dialog;

	/**
	 * Bound to the looper of the thread that constructs GsManager; every UI change from timers and
	 * worker threads is routed through it.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Returning false lets Handler fall through to its own handleMessage, which does
			// nothing by default.
			switch (msg.what) {
			case UPDATEATTI:
				updateAtti();
				break;

			case SHOWDIALOG:
				loadingDialog.showMessageTimed(msg.obj.toString(),
						MessageType.WARNNING);
				break;

			case SETWIFI:
				// The latency result must print as an integer, otherwise parseInt throws
				// NumberFormatException on the handler thread.
				stateBar.setWifi(Integer.parseInt(msg.obj.toString()));
				break;
			case SETMODE:
				setUserMode((UserMode) msg.obj);
				break;

			case ADDMARKER:
				// Clearing addStatus releases the download thread that is polling for this marker
				// to be added.
				manager.addMarker((LatLng2) msg.obj);
				addStatus = false;
				break;
			case FRESHLINES:
				manager.freshLines();
				break;

			case ADDHOMEMARKER:
				manager.addHomeMarker(homelLatLng);
				break;
			case UPDATEHOMEMARKER:
				manager.updateHomeMarker(homelLatLng);
				break;

			case DISABLEGOHOME:
				// In simulator mode the go-home control is left as it is.
				if (!Config.simulator) {
					viewManager.disableGoHome((Boolean) msg.obj);
				}
				break;
			// Countdown for the go-home dialog: showNeedGohomeDialog sets 10 and posts the first
			// tick. Ticks 1 to 9 retitle with 9..1 and post the next tick; tick 10 reaches 0 and
			// dismisses. A button press nulls mGohomeDialog, which stops the chain at the next
			// tick.
			case DELAY_1S:
				if(mGohomeDialog != null) {
					--mTotalDelayTime;
					if(mTotalDelayTime > 0) {
						String mTitle = GeoUtils.getFormattedString(context, R.string.gs_electriciry_go_home_after_10s_format, mTotalDelayTime);
						mGohomeDialog.setTitle(mTitle);
						handler.sendMessageDelayed(handler.obtainMessage(DELAY_1S, 0), 1000);
					} else {
						//自动关闭Go home now 命令
						CameraStateManager.setVideoMode(false);
						mGohomeDialog.dismiss();
						mGohomeDialog = null;
					}
				}
				break;
			default:
				break;
			}
			return false;
		}
	});

	/**
	 * Simulated waypoint index, advanced by setFlyId.
	 */
	private int simu_flyid;
	/**
	 * Ensures the home lookup and tracking thread starts only once, even though start() may be
	 * called repeatedly.
	 */
	private boolean isStart = false;

	/**
	 * The listener registration must happen here, because the manager reports its user mode back
	 * through getUserMode.
	 */
	public GsManager(Context context, ViewGroup rootview,
			PointManager manager, ViewManager viewManager, StateBar stateBar) {

		this.context = context;
		this.rootview = rootview;
		this.manager = manager;
		this.viewManager = viewManager;
		this.stateBar = stateBar;
		loadingDialog = LoadingDialog.obtain(context, rootview);
		connDialog = new LoadingDialog(context, rootview);
		forbidDialog = new LoadingDialogTmp(context, rootview);
		this.manager.setUserModeListener(this);

		
	    // Pool with at most two streams; soundId is played by playWarning and the pool is released
	    // in stop.
	    mSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);  
	    soundId = mSoundPool.load(context, R.raw.batery_warn1, 1);
		
		if (Config.simulator) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.gs_simulator_modelist, rootview);
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each simulator button's tag must be integer text; it becomes the value
					// getMode returns in simulator mode.
					simu_mode = Integer.parseInt(v.getTag().toString());
				}
			};
			view.findViewById(R.id.simu_atti).setOnClickListener(listener);
			view.findViewById(R.id.simu_gps).setOnClickListener(listener);
			view.findViewById(R.id.simu_gohome).setOnClickListener(listener);
			view.findViewById(R.id.simu_pause).setOnClickListener(listener);
			view.findViewById(R.id.simu_landing).setOnClickListener(listener);
			view.findViewById(R.id.simu_waypoint).setOnClickListener(listener);
		}

		forbidArea = new DoublePoint();
		forbidArea.longitude = 114.019506;
		forbidArea.latitude = 22.532992;
		mGohomeDialog = null;
		sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		bGohomeMode = sharedPref.getBoolean(KEY_GOHOME_MODE, false);
		mHaveShownGohomeDialog = false;
	}

	/**
	 * True once a home point is known.
	 */
	public boolean isAllowDone() {
		return this.homelLatLng != null;
	}

	public PointManager getPointManager() {
		return manager;
	}

	/**
	 * The watchdog and polls restart on every call, but the home lookup and openGs run only on the
	 * first. They run in order on one thread, so tracking is requested only after getHomePoint has
	 * returned.
	 */
	public void start() {
		startCheckConnect();
		onResume();
		if (isStart) {
			return;
		}
		isStart = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				getHomePoint();
				openGs();
			}
		}).start();
	}

	/**
	 * Clearing bInChinaFlag makes the region check run again after a resume.
	 */
	public void onResume() {
		isPaused = false;
		bInChinaFlag = false;
		startUpdate();
	}

	/**
	 * The connection watchdog keeps running while paused; it then skips UI work when disconnected
	 * and returns early when connected.
	 */
	public void onPause() {
		isPaused = true;

		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		if (timerWifi != null) {
			timerWifi.cancel();
			timerWifi.purge();
			timerWifi = null;
		}

		if (connDialog != null) {
			if (connDialog.isShowing()) {
				connDialog.hideDialog();
			}
		}
	}

	/**
	 * The handler is nulled, and many worker paths check it for null before posting. Tracking is
	 * disabled on a separate thread, off the calling thread.
	 */
	public void stop() {
		if (timerConn != null) {
			timerConn.cancel();
			timerConn.purge();
			timerConn = null;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				DroneLink.disableTracking();
			}
		}).start();
		LoadingDialog.dismissInstance();
		connDialog.release();
		mSoundPool.release();
		forbidDialog = null;
		connDialog = null;
		handler.removeCallbacksAndMessages(null);
		handler = null;
		context = null;
		bInChinaFlag = false;
	}

	/**
	 * Retries every 100 ms through the handler until push is enabled and enableTracking succeeds.
	 * The failure message appears only when push is enabled, that is, when tracking itself failed.
	 * Nulling the handler in stop ends the retry chain.
	 */
	private void openGs() {
		if (!ControllerTcpClient.getInstance().isPushEnabled() || !DroneLink.enableTracking()) {
			if (handler != null && ControllerTcpClient.getInstance().isPushEnabled()) {
				handler.sendMessage(handler.obtainMessage(SHOWDIALOG, GeoUtils
						.getString(context,
								R.string.gs_manager_open_gs_fail)));
			}
			if(handler != null) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						openGs();
					}
				}, 100);
			}
		}
	}

	/**
	 * Runs on the start thread. Every call posts EDIT mode. Calls one to three read sensor values
	 * 8 and 9 as latitude and longitude, and a no-fix read sleeps 50 ms and recurses. The fourth
	 * call gives up with a null home outside simulator mode, so there are at most three sensor
	 * reads.
	 */
	private void getHomePoint() {
		handler.sendMessage(handler.obtainMessage(SETMODE, UserMode.EDIT));
		getHomeTimes++;
		if(getHomeTimes > 3){
			if (!Config.simulator) {
				homelLatLng=null;
				isGotHomePoint = true;
				return;
			}else {
				// In simulator mode the phone location is used; a 0,0 location keeps recursing
				// every 50 ms until it changes.
				homelLatLng = GsView.myLocation;
				if (homelLatLng == null) {
					isGotHomePoint = true;
					return;
				}
			}
		}
		else{
			homelLatLng = new LatLng2(CameraStateManager.getSensorValue(8),
					CameraStateManager.getSensorValue(9));
		}
		// Both 0,0 and -1,-1 count as no fix.
		if ((homelLatLng.latitude == 0 && homelLatLng.longitude == 0)
				|| (homelLatLng.latitude == -1 && homelLatLng.longitude == -1)) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			getHomePoint();
		} else {
			// The handler reads homelLatLng itself, so the field is set before this message goes
			// out.
			handler.sendEmptyMessage(ADDHOMEMARKER);
			isGotHomePoint = true;
		}
	}

	/**
	 * Called with false on each attitude tick and with true from backHome. A fix within 5 m of the
	 * stored home is ignored; for example, a 3 m shift does nothing and an 8 m shift replaces the
	 * home. While GOING in a flying mode, only a true direction may move it.
	 */
	public void updateHomePoint(boolean direction) {
		if (EventView.moveActive || !ControllerTcpClient.getInstance().isPushEnabled()
				||!isGotHomePoint)
			return;
		double latitude = CameraStateManager.getSensorValue(8);
		double longitude = CameraStateManager.getSensorValue(9);
		if ((latitude == 0 && longitude == 0)
				|| (latitude == -1 && longitude == -1)) {
			return;
		}
		LatLng2 homeTmp = new LatLng2(latitude, longitude);

		if (homelLatLng == null) {
			homelLatLng = homeTmp;
			handler.sendEmptyMessage(ADDHOMEMARKER);
		} else if (GeoUtils.distanceBetween(homeTmp, homelLatLng) > 5) {// allow deviation of 5 meters
			if (isFlying() && getUserMode() == UserMode.GOING && !direction) {
				return;
			}
			homelLatLng = homeTmp;
			handler.sendEmptyMessage(UPDATEHOMEMARKER);
		}
	}

	/**
	 * Called on the UI thread after the last point upload. Link code 1 means success and the
	 * others pick a message: 0 overtime, 2 GPS not ready, 3 switch mode, anything else the generic
	 * error with the code.
	 */
	private boolean fly() {
		boolean result = false;
		int code;
		if (Config.simulator) {
			code = 1;
		} else {
			code = DroneLink.getPointIndex();
		}
		switch (code) {
		case 1:
			result = true;
			break;
		case 0:
			handler.sendMessage(handler.obtainMessage(
					SHOWDIALOG,
					GeoUtils.getFormattedString(context,
							R.string.gs_manager_overtime,
							GeoUtils.getString(context,
									R.string.gs_manager_do_fly))));
			break;
		case 2:
			handler.sendMessage(handler.obtainMessage(
					SHOWDIALOG,
					GeoUtils.getFormattedString(context,
							R.string.gs_manager_gps_not_ready,
							GeoUtils.getString(context,
									R.string.gs_manager_do_fly))));
			break;
		case 3:
			handler.sendMessage(handler.obtainMessage(
					SHOWDIALOG,
					GeoUtils.getFormattedString(context,
							R.string.gs_manager_switch_gps_mode,
							GeoUtils.getString(context,
									R.string.gs_manager_do_fly))));
			break;

		default:
			handler.sendMessage(handler.obtainMessage(SHOWDIALOG, GeoUtils
					.getFormattedString(context,
							R.string.gs_manager_error, code)));
			break;
		}

		return result;
	}

	/**
	 * Runs pausePoint(0) on a new thread; resId names the action inside the messages. The callback
	 * is invoked on that worker thread, so it must post any UI work itself.
	 */
	public void pauseFly(final ResultCallback callback,
			final int resId) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				boolean result = false;
				int code;
				if (Config.simulator) {
					code = 1;
				} else {
					code = DroneLink.pausePoint(0);
				}
				switch (code) {
				case 1:
					result = true;
					break;
				case 0:
					handler.sendMessage(handler.obtainMessage(
							SHOWDIALOG,
							GeoUtils.getFormattedString(context,
									R.string.gs_manager_overtime, GeoUtils
											.getString(context, resId))));
					break;
				case 2:
					handler.sendMessage(handler.obtainMessage(
							SHOWDIALOG,
							GeoUtils.getFormattedString(context,
									R.string.gs_manager_e_machine_not_running,
									GeoUtils.getString(context, resId))));
					break;
				case 3:
					handler.sendMessage(handler.obtainMessage(
							SHOWDIALOG,
							GeoUtils.getFormattedString(context,
									R.string.gs_manager_gps_not_ready,
									GeoUtils.getString(context, resId))));
					break;

				default:
					handler.sendMessage(handler.obtainMessage(SHOWDIALOG,
							GeoUtils.getFormattedString(context,
									R.string.gs_manager_error, code)));
					break;
				}
				callback.onResult(result);
			}

		}).start();

	}

	/**
	 * Same pattern as pauseFly with pausePoint(1); here code 2 means GPS not ready, and there is
	 * no mode-switch case.
	 */
	public void resumeFly(final ResultCallback callback) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				boolean result = false;
				int code;
				if (Config.simulator) {
					code = 1;
				} else {
					code = DroneLink.pausePoint(1);
				}
				switch (code) {
				case 1:
					result = true;
					break;
				case 0:
					handler.sendMessage(handler.obtainMessage(
							SHOWDIALOG,
							GeoUtils.getFormattedString(context,
									R.string.gs_manager_overtime, GeoUtils
											.getString(context,
													R.string.gs_manager_do_resumefly))));
					break;
				case 2:
					handler.sendMessage(handler.obtainMessage(
							SHOWDIALOG,
							GeoUtils.getFormattedString(context,
									R.string.gs_manager_gps_not_ready, GeoUtils
											.getString(context,
													R.string.gs_manager_do_resumefly))));
					break;

				default:
					handler.sendMessage(handler.obtainMessage(SHOWDIALOG,
							GeoUtils.getFormattedString(context,
									R.string.gs_manager_error, code)));
					break;
				}

				callback.onResult(result);
			}

		}).start();

	}

	/**
	 * Success is link code 21 and GPS-not-ready is 22. On success the UI runnable is queued before
	 * the GOING message, so toGoHomeState runs first. callback may be null, as checkPower passes.
	 */
	public void backHome(final ResultCallback callback) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				boolean result = false;
				int code;
				if (Config.simulator) {
					// The simulator reports 21 so it takes the success branch.
					code = 21;
				} else {
					code = DroneLink.getPointCount();
				}
				
				switch (code) {
				case 21:
					isGoHome = true;
					result = true;
					handler.post(new Runnable() {
						@Override
						public void run() {
							toGoHomeState();
							updateHomePoint(true);
							manager.delAllMarkers();
						}
					});
					handler.sendMessage(handler.obtainMessage(SETMODE,
							UserMode.GOING));
					break;
				case 0:
					handler.sendMessage(handler.obtainMessage(
							SHOWDIALOG,
							GeoUtils.getFormattedString(context,
									R.string.gs_manager_overtime,
									GeoUtils.getString(context,
											R.string.gs_manager_do_gohome))));
					break;
				case 22:
					handler.sendMessage(handler.obtainMessage(
							SHOWDIALOG,
							GeoUtils.getFormattedString(context,
									R.string.gs_manager_gps_not_ready,
									GeoUtils.getString(context,
											R.string.gs_manager_do_gohome))));
					break;

				default:
					handler.sendMessage(handler.obtainMessage(SHOWDIALOG,
							GeoUtils.getFormattedString(context,
									R.string.gs_manager_error, code)));
					break;
				}
				if(callback != null) {
					callback.onResult(result);
				}
			}

		}).start();

	}

	/**
	 * Set by backHome and toGoHomeState, cleared by toAttiState and toWayPointMode. While true it
	 * blocks downloads and the route-finished message, and it is the go-home state viewManager
	 * shows.
	 */
	private boolean isGoHome = false;

	public void setGoHomeState(boolean isGoHome) {
		this.isGoHome = isGoHome;
	}

	public boolean getGoHomeState() {
		return this.isGoHome;
	}

	/**
	 * Clearing downloadedFlag keeps doDownloadAction from starting until setDownloadFlag or
	 * reOpenGs arms it again. The job goes out first, and only a successful send starts the point
	 * chain.
	 */
	public void uploadJob() {
		downloadedFlag = false;
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected void onPreExecute() {
				// Runs on the UI thread before the background step, so isUploading is true before
				// any link call.
				isUploading = true;
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				gsJob = new PointSettings();
				gsJob.clockwise = false;
				gsJob.pointIndex = manager.size() - 1;
				gsJob.radius = stateBar.getSpeed();
				boolean result = false;
				if (Config.simulator) {
					result = true;
				} else {
					result = DroneLink.sendPointSettings(gsJob);
				}
				return result;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// Runs on the UI thread, so the point chain starts from there.
				if (result)
					uploadPoints();
				else {
					isUploading = false;
					handler.sendMessage(handler.obtainMessage(
							SHOWDIALOG,
							GeoUtils.getString(context,
									R.string.gs_manager_upload_task_fail)));
				}
			}
		}.execute();
	}

	/**
	 * With one marker or none, only the header is sent: fly() is never called and uploading simply
	 * ends.
	 */
	private void uploadPoints() {
		items = manager.getItems();
		if (manager.size() > 1) {
			uploadPoint(1, items);
		} else {
			isUploading = false;
		}
	}

	/**
	 * Each AsyncTask starts the next from its onPostExecute, so points go out strictly one at a
	 * time in list order. A failed upload ends the chain with a failure message, and success on
	 * the last item hides the loading text and calls fly().
	 */
	private void uploadPoint(final int index,
			final ArrayList<? extends MarkerItemBase> items) {
		new AsyncTask<Void, Void, Boolean>() {
			PointData gsPoint;
			MarkerItemBase item;

			@Override
			protected void onPreExecute() {
				loadingDialog.showLoading(GeoUtils.getFormattedString(context,
						R.string.gs_manager_upload_point_index, index));
				gsPoint = new PointData();
				item = items.get(index);
				PointInfo info = item.getInfo();
				gsPoint.altitude = info.getHeight();
				gsPoint.speed = stateBar.getSpeed();
				gsPoint.timeOut = (short) info.getFlytime();
				// List item 0 is never uploaded: list item 1 is sent as point 0. With 4 items,
				// gsJob.pointIndex is 3 and items 1..3 go out as points 0..2.
				gsPoint.index = index - 1;

				// convert----------
				LatLng2 gcjLatLng = manager.getPosition(item.getMarker());
				// The map position is converted into the frame the link uses, then to radians; for
				// example 45° becomes about 0.785.
				LatLng2 wgsLatLng = CoordinateConverter.removeOffset(gcjLatLng);

				gsPoint.latitude = wgsLatLng.latitude * Math.PI / 180;
				gsPoint.longitude = wgsLatLng.longitude * Math.PI / 180;
				// end-----------
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				boolean result = false;
				if (Config.simulator) {
					result = true;
				} else {
					result = DroneLink.uploadPoint(gsPoint);
				}
				return result;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				if (result) {
					int newIndex = index + 1;
					if (newIndex < items.size()) {
						uploadPoint(newIndex, items);
					} else {
						loadingDialog.hideDialog();
						// After fly() succeeds, fixed is cleared first, so FLY resolves to GOING
						// in setUserMode.
						if (fly()) {
							if (Config.simulator)
								setFlyId();
							setFixedMode(false);
							setUserMode(UserMode.FLY);
						}
						isUploading = false;
					}
				} else {
					isUploading = false;
					handler.sendMessage(handler.obtainMessage(
							SHOWDIALOG,
							GeoUtils.getString(context,
									R.string.gs_manager_upload_task_fail)));
				}
			}
		}.execute();
	}

	/**
	 * True from uploadJob's pre-step until the chain ends in success, failure or with too few
	 * markers.
	 */
	private boolean isUploading = false;

	public boolean isUploading() {
		return isUploading;
	}

	/**
	 * Runs on a worker thread. With a job header it clears markers, then fetches pointIndex
	 * points, then posts doFlyedAction if still connected. The clear and the marker adds go
	 * through the same handler queue, so the clear runs first. With no header it clears markers
	 * and retries on a new thread, but only while not going home and in GOING mode.
	 */
	private void downloadJob() {
		Log.d("", "downloadJob downloadJob");
		PointSettings gsJob = DroneLink.getPointSettings();
		if (gsJob != null) {
			Log.d("", "downloadJob " + gsJob.pointIndex);
			if(handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (manager != null) {
							manager.delAllMarkers();
						}
					}
				});
	
				downloadPoints(gsJob.pointIndex);
				downloading = false;
				if (ControllerTcpClient.getInstance().isPushEnabled()) {
					if (handler != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								doFlyedAction();
							}
						});
					}
				}
			} else {
				downloading = false;
			}
		} else {
			if (handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (manager != null)
							manager.delAllMarkers();
					}
				});

				if (handler != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							new Thread(new Runnable() {
								
								@Override
								public void run() {
									if (isGoHome)
										return;
									if(getUserMode() != UserMode.GOING)
										return;
									retryDownLoadJob();
								}
							}).start();
							
						}
					});
				}
			} else
				downloading = false;
		}
	}

	/**
	 * Re-enters downloadJob, so a missing header keeps repeating until the mode or go-home state
	 * stops it.
	 */
	private void retryDownLoadJob() {
		downloadJob();
	}

	/**
	 * Animation is off while markers are rebuilt and turned back on at the end. Point i fills list
	 * item i+1, matching the upload offset.
	 */
	private void downloadPoints(int num) {
		manager.setNeedAnim(false);
		boolean downloadFinishFlag = false;
		for (int i = 0; i < num; i++) {
			if (!ControllerTcpClient.getInstance().isPushEnabled()) {
				return;
			}
			final int index = i + 1;
			if (handler == null)
				return;
			handler.sendMessage(handler.obtainMessage(
					SHOWDIALOG,
					GeoUtils.getFormattedString(context,
							R.string.gs_manager_download_point_index,
							index)));
			final PointData gsPoint = DroneLink.fetchPointData(i);
			if (gsPoint == null) {
				if (handler != null) {
					// A missing point is asked for again in the next pass.
					i--;
					continue;
				}
				// After stop nulls the handler, a missing point ends the download instead of being
				// retried.
				return;
			}
			if (i == 0) {
				if (handler == null)
					return;
				handler.post(new Runnable() {
					@Override
					public void run() {
						stateBar.setSpeed((int) gsPoint.speed);
					}
				});
			}
			// convert----------
			LatLng2 wgsLatLng = new LatLng2(gsPoint.latitude * 180 / Math.PI,
					gsPoint.longitude * 180 / Math.PI);
			LatLng2 gcjLatLng = CoordinateConverter.applyOffset(wgsLatLng);
			// end-----------
			
			if(i == num - 1) {
				downloadFinishFlag = true;
				try {
					// A last point within 5 m of home is not shown. A throwing distance check also
					// ends the download, and either return skips the FRESHLINES refresh and the
					// bNeedFirstGetFlyJob reset below.
					if(GeoUtils.distanceBetween(homelLatLng, gcjLatLng) < 5) {
						//航点结束，不需要展示最后一个点
						if(manager != null) {
							manager.setNeedAnim(true);
						}
						return;
					}
				} catch (Exception e){
					return ;
				}
			}
			
			if (handler == null)
				return;
			handler.sendMessage(handler.obtainMessage(ADDMARKER, gcjLatLng));

			// wait until the handler has added the marker
			while (addStatus) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Polls every 100 ms until the handler has added the marker; re-arming the flag
			// readies it for the next point.
			addStatus = true;
			if(manager == null) {
				return;
			}
			MarkerItemBase item = manager.getItem(index);
			//防闪退
			if (item == null)
				return;
			// Altitude is rounded to the nearest whole value, so 30.6 becomes 31.
			item.getInfo().height(Math.round(gsPoint.altitude));
			manager.setItem(index, item);
		}

		if (handler != null) {
			handler.sendEmptyMessage(FRESHLINES);
			if (manager != null) {
				manager.setNeedAnim(true);
				// Cleared only when the loop reached the last point.
				if (downloadFinishFlag && bNeedFirstGetFlyJob) {
					bNeedFirstGetFlyJob = false;
				}
			}
		}

	}

	/**
	 * Greys out items 1 through min(flyingId, size-2). With flyingId 3 and size 6 that is items 1
	 * to 3; with flyingId 10 and size 4 it is items 1 and 2.
	 */
	private void disableMarkers() {
		int i = 0;
		while (i < flyingId && i < manager.size() - 2) {
			int index = i + 1;
			manager.setDisableIcon(index);
			i++;
		}
	}

	/**
	 * Comes from sensor value 14 on each poll tick; it is separate from the isFlying() method,
	 * which is based on curMode.
	 */
	private boolean isFlying;
	private long mLastTime;
	/**
	 * Period of the attitude poll in milliseconds.
	 */
	private int utime = 100;

	/**
	 * Each tick runs on the Timer thread, so it only reads values and posts work to the handler.
	 */
	private void startUpdateFly() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				isFlying = CameraStateManager.getSensorValue(14) == 1;
				handler.sendMessage(handler
						.obtainMessage(DISABLEGOHOME, isFlying && !isGoHome));
				if (manager.allowMapEvent()) {
					handler.sendEmptyMessage(UPDATEATTI);
				}
			}
		}, 0, utime);
	}

	/**
	 * True while the link is down; the first connected tick clears it and calls reOpenGs.
	 */
	protected boolean isBreak = false;

	/**
	 * Once a second. When disconnected, and not paused or guiding, it runs the region check,
	 * disables the state bar and shows the disconnect dialog. That dialog is suppressed until a
	 * first connection clears bNeedDismissBreakDialog. When connected, it hides the dialog,
	 * reopens tracking after a break and queues the status checks.
	 */
	private void startCheckConnect() {
		if (timerConn != null) {
			timerConn.cancel();
		}
		timerConn = new Timer();
		timerConn.schedule(new TimerTask() {
			@Override
			public void run() {
				if(!ControllerTcpClient.getInstance().isPushEnabled()) {
					isBreak = true;
					mHaveShownGohomeDialog = false;
					// context must be a GsMain for this cast to succeed.
					if (!isPaused && !(((GsMain)context).isGuiding())) {
						if (handler != null)
							handler.post(new Runnable() {
								@Override
								public void run() {
									checkGpsInChina();
								}
							});
						
						if (handler != null&&isBreak) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									stateBar.setPowerLevel(-1);
									stateBar.disable(true);
									stateBar.SetEnableEelecView(false);
									loadingDialog.dismiss();
								}
							});
						}
						
						if(!bNeedDismissBreakDialog&&handler != null) {
							if(!connDialog.isShowing()) {
								handler.post(new Runnable() {
									@Override
									public void run() {
												connDialog.showMessage(GeoUtils
														.getString(context,
																R.string.gs_manager_disconnect), MessageType.WARNNING);
										}
								});
							}
						}
					}
				} else {
					if(isPaused) {
						return;
					}
					bNeedDismissBreakDialog = false;
					if (handler != null)
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (connDialog != null && connDialog.isShowing()) {
									connDialog.hideDialog();
								}
							}

						});
					if (isBreak) {
						Log.d("", "isBreak=" + isBreak);
						isBreak = false;
						if (handler != null)
							handler.post(new Runnable() {
								@Override
								public void run() {
									stateBar.disable(false);
									stateBar.SetEnableEelecView(true);
								}
							});
						// Runs on the Timer thread; isReOpenGs prevents overlapping retry chains.
						reOpenGs();
					}

					

					// The four status checks run on the handler thread once per connected second.
					if (handler != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								checkPower();
								checkGps();
								checkFlyForbidState();
								checkSmartBattery();
							}
						});
					}

				}
			}
		}, 0, 1000);
	}
	
	/**
	 * Builds the dialog only when none is open, and starts a 10 s countdown through DELAY_1S. The
	 * buttons call setVideoMode(false) or setVideoMode(true) on a new thread.
	 * mHaveShownGohomeDialog stops checkSmartBattery from reopening it until a disconnect resets
	 * the flag.
	 */
	private void showNeedGohomeDialog() {
		if(mGohomeDialog == null) {
			if(mGohomeDialog == null) {
				builder = new AlertDialog.Builder(context, R.style.dialog);
				builder.setTitle(R.string.gs_electriciry_go_home_after_10s);
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setMessage(R.string.gs_electriciry_go_home_msg);
				builder.setNegativeButton(R.string.gs_electriciry_go_home_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new Thread() {
							public void run() {
								CameraStateManager.setVideoMode(false);
							};
						}.start();
						dialog.dismiss();
						mGohomeDialog = null;
					}
				});
				builder.setPositiveButton(R.string.gs_electriciry_go_home_now, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new Thread() {
							public void run() {
								CameraStateManager.setVideoMode(true);
							};
						}.start();
						dialog.dismiss();
						mGohomeDialog = null;
					}
				});
				mGohomeDialog = builder.create();
				mGohomeDialog.show();
			}
			mTotalDelayTime = 10;
			mHaveShownGohomeDialog = true;
			handler.sendMessageDelayed(handler.obtainMessage(DELAY_1S, 0), 1000);
			
		}
	}
	/**
	 * When calibration value 1 is -2, only the live bar is set, or the method returns if field
	 * byte 0 is -1; otherwise it continues below. Gohome and land values are clamped to the live
	 * value: live 40, gohome 55, land 20 becomes 40, 40, 20.
	 */
	private void checkSmartBattery() {
		if (ControllerTcpClient.getInstance().isPushEnabled()) {
			if (CameraStateManager.getCalibrationValue(1) == -2) {
				//没准备好
				//智能电池默认显示批量电量
				if (CameraStateManager.getFieldByte(0) != -1) {
					int ProgressLive = CameraStateManager.getFieldByte(0);
					stateBar.setSmartBatteryOnlyLiveProgress(ProgressLive);
				} else {
					return;
				}
			}
			int ProgressLive = CameraStateManager.getFieldByte(0);
			int ProgressGohome = (int)CameraStateManager.getCalibrationValue(4);
			int ProgressLand = (int)CameraStateManager.getCalibrationValue(5);
			int RestTimeForAll = -1;
			if (CameraStateManager.getCalibrationValue(1) != -1) {
				// Integer division truncates, so 125 gives 2. A -2 value gives 0, so the text
				// shows 0 and not "--".
				RestTimeForAll = (int)(CameraStateManager.getCalibrationValue(1)/60);
			}
			if (ProgressLive < ProgressGohome) {
				ProgressGohome = ProgressLive;
			}
			if (ProgressLive < ProgressLand) {
				ProgressLand = ProgressLive;
			}
			// Progress outside 0..100 skips the bar update, but the text below is still refreshed.
			if (ProgressLive < 0 || ProgressLive > 100 || ProgressGohome < 0 || ProgressGohome > 100 || ProgressLand < 0 || ProgressLand > 100) {
				//非法输入
			} else {
				stateBar.setSmartBatteryProgress(ProgressLive, ProgressGohome, ProgressLand);
			}
			String mRetainTimeString;
			if (RestTimeForAll == -1) {
				mRetainTimeString = "--" + context.getString(R.string.gs_electriciry_time_unit);
			} else {
				mRetainTimeString = (RestTimeForAll) + context.getString(R.string.gs_electriciry_time_unit);
			}
			stateBar.setSmartBatteryText(mRetainTimeString);
			
			if (CameraStateManager.getCalibrationValue(7) == 1) {
				//低电量 需要提示剩余时间10s后自动go home
				if (!mHaveShownGohomeDialog) {
					showNeedGohomeDialog();
				}
			}
		}
	}

	/**
	 * Shows a non-cancelable dialog whose button leaves the activity through onBackPressed;
	 * dialogExist stops a second copy while it is open.
	 */
	private void inChinaNeedExit() {
		if (!dialogExist) {
			AlertDialog.Builder builder = new AlertDialog.Builder(GsMain.getInstance());
			builder.setMessage(R.string.gs_txt_inchina_dialog_detail);
			builder.setTitle(R.string.gs_txt_inchina_dialog_title);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.gs_txt_inchina_dialog_btn, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();
					dialogExist = false;
					GsMain.getInstance().onBackPressed();

				}
			});
			builder.create().show();
			dialogExist = true;
		}
	}

	private boolean isShowGpsDialog = false;

	private void checkGpsInChina() {
		// The flag is set when a non-zero location gets false from isInRestrictedArea. Once set,
		// this whole block is skipped, so the exit dialog appears only on the call that sets it.
		if (Config.bNeedChinaGsForbid && !bInChinaFlag) {
			// The phone location is checked first, then the craft's home point.
			if (GsView.myLocation != null && GsView.myLocation.latitude != 0
					&& GsView.myLocation.longitude != 0
					&& !GeoUtils.isInRestrictedArea(GsView.myLocation.latitude,
							GsView.myLocation.longitude)) {
				Log.d("", "==========checkGpsInChina,have phone gps in china");
				bInChinaFlag = true;
			}

			if (ControllerTcpClient.getInstance().isPushEnabled() && !bInChinaFlag
					&& isGotHomePoint && homelLatLng != null
					&& homelLatLng.latitude != 0 && homelLatLng.longitude != 0
					&& !GeoUtils.isInRestrictedArea(homelLatLng.latitude,
							homelLatLng.longitude)) {
				Log.d("", "==========checkGpsInChina,have home in china");
				bInChinaFlag = true;
			}

			if (bInChinaFlag)
				inChinaNeedExit();
		}
	}

	/**
	 * True until the first connected watchdog tick, so no disconnect dialog is shown before any
	 * connection.
	 */
	private boolean bNeedDismissBreakDialog = true;
	/**
	 * Waypoint index reported by getFlyId while GOING; doFlyedAction and disableMarkers read it.
	 */
	private int flyingId = 0;
	private int simu_mode = 2;
	/**
	 * Guard so only one reOpenGs retry chain runs at a time.
	 */
	private boolean isReOpenGs = false;

	/**
	 * On success it re-arms downloading if no download has finished yet. It also clears a leftover
	 * downloading flag so doDownloadAction can start again.
	 */
	private void reOpenGs() {
		if (isReOpenGs) {
			return;
		}
		isReOpenGs = true;
		Log.d("", "isBreak reOpenGs reOpenGs reOpenGs");
		if (!DroneLink.enableTracking()) {
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(SHOWDIALOG, GeoUtils
						.getString(context,
								R.string.gs_manager_open_gs_fail)));
			}
			if(handler != null) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						isReOpenGs = false;
						reOpenGs();
					}
				}, 100);
			}
		} else {
			isReOpenGs = false;
			if (bNeedFirstGetFlyJob) {
				downloadedFlag = true;
			}
			if (downloading) {
				downloading = false;
			}
		}
	}

	private boolean mHaveShownGohomeDialog = false;

	/**
	 * Restarts the attitude poll, and the latency poll every 3 s; a previous timer is cancelled
	 * first so only one of each runs.
	 */
	private void startUpdate() {
		startUpdateFly();
		if (timerWifi != null) {
			timerWifi.cancel();
		}
		timerWifi = new Timer();
		timerWifi.schedule(new TimerTask() {
			@Override
			public void run() {
				NetworkUtils.startLatencyCheck(true, new ResultCallback() {
					@Override
					public void onResult(Object b) {
						if (manager.allowMapEvent()) {
							Log.d("", "timerWifi timerWifi timerWifi");
							if (handler != null)
								handler.sendMessage(handler.obtainMessage(SETWIFI, b));
						}
					}
				});
			}
		}, 0, 3000);
	}

	/**
	 * Reports the route as finished when flyingId reaches the last index, for example 4 with five
	 * markers, but not during a download or go-home.
	 */
	private void doFlyedAction() {
		manager.setFlyingId(flyingId);
		manager.freshLines();
		disableMarkers();
		if (manager.size() > 1 && flyingId == manager.size() - 1
				&& !downloading && !isGoHome) {
			handler.sendMessage(handler.obtainMessage(SHOWDIALOG, GeoUtils
					.getString(context,
							R.string.gs_manager_fly_line_over)));
		}
	}

	/**
	 * Runs every 100 ms on the handler thread. Order: red frame, connection gate, home point,
	 * waypoint progress, fly marker, mode switch, then downloads. curMode is stored only after the
	 * switch, so isFlying() and modeChanging() inside it compare against the previous tick.
	 */
	private void updateAtti() {
		checkPowerLevel();
		if (!ControllerTcpClient.getInstance().isPushEnabled() && !Config.simulator) {
			return;
		}

		updateHomePoint(false);

		if (!isGoHome && getUserMode() == UserMode.GOING) {
			int nflyingId = getFlyId();
			if (flyingId != nflyingId) {
				Log.d("", "目标航点 " + flyingId + " " + nflyingId);
				flyingId = nflyingId;
				// Out-of-range ids reset flyingId to 0 without refreshing the markers.
				if (flyingId >= 0 && flyingId <= manager.size()) {
					doFlyedAction();
				} else {
					flyingId = 0;
				}
			}
		}

		// Values from getPitch and getRoll are used as the craft's latitude and longitude.
		double latitude = AttitudeReader.getPitch();
		double longitude = AttitudeReader.getRoll();
		float rotation = AttitudeReader.getYaw();
		// -2 means no circle; a circle is drawn only when calibration value 1 is at least 0 and
		// value 6 is positive.
		double radius_for_gohome = -2;
		 if(CameraStateManager.getCalibrationValue(1) >= 0) {
			 radius_for_gohome = CameraStateManager.getCalibrationValue(6);
		 }
		if (Config.simulator) {
			if (homelLatLng != null) {
				manager.updateFlyMarker(SimulatedLocation.nextPoint(
						homelLatLng.latitude, homelLatLng.longitude));
				if(radius_for_gohome > 0) {
					manager.updateSmartBatteryGohomeCircle(SimulatedLocation.nextPoint(
							homelLatLng.latitude, homelLatLng.longitude), radius_for_gohome);
				}
			}
		} else {
			manager.updateFlyMarker(CoordinateConverter.applyOffset(new LatLng2(latitude,
					longitude)));
			if(radius_for_gohome > 0) {
				manager.updateSmartBatteryGohomeCircle(CoordinateConverter.applyOffset(new LatLng2(latitude,
						longitude)), radius_for_gohome);
			}
		}
		manager.updateFlyMarker(rotation);

		int mode = getMode();
		manager.drawGoHomeLine(!isGoHome || fixed);
		manager.drawFlyingLine(false);
		// Modes 13 and 16 both show 13 and pause. Mode 14 leaves the bar unchanged. Modes 1 and 2
		// enter atti state only if the previous mode was a flying one.
		switch (mode) {
		case 0:
			stateBar.setMode(0);
			toAttiState();
			break;
		case 1:
			stateBar.setMode(1);
			if (isFlying())
				toAttiState();
			break;
		case 2:
			stateBar.setMode(2);
			if (isFlying())
				toAttiState();
			break;
		case 3:
			stateBar.setMode(3);
			toAttiState();
			break;
		case 11:
			stateBar.setMode(11);
			setUserMode(UserMode.FLY);
			toWayPointMode();
			break;
		case 12:
			stateBar.setMode(12);
			toGoHomeState();
			break;
		case 13:
			stateBar.setMode(13);
			setUserMode(UserMode.PAUSE);
			break;
			
		case 14:
			break;
			
		case 16:
			stateBar.setMode(13);
			setUserMode(UserMode.PAUSE);
			break;
			
		case 17:
			stateBar.setMode(17);
			toGoHomeState();
			break;
		case 18:
			stateBar.setMode(18);
			break;

		default:
			stateBar.setMode(mode);
			break;
		}

		
		viewManager.setGoHome(isGoHome);

		// A download can start only on ticks whose mode is 11, 13, 16 or 18, and only when not
		// going home.
		curMode = mode;
		// download
		if (isFlyingNotGoHome() && !isGoHome) {
			doDownloadAction();
		}
	}

	/**
	 * downloadedFlag arms one download request; downloading is true while a download thread is
	 * active.
	 */
	private boolean downloadedFlag = true;
	private boolean downloading = false;
	private int mTotalDelayTime = 0;
	private final int DELAY_1S = 12;// 每秒一次，用于go home对话框倒计时
	private Dialog mGohomeDialog = null;
	private String KEY_GOHOME_MODE = "gohome_mode";
	private boolean bGohomeMode = false;
	private SharedPreferences sharedPref;

	public void setDownloadFlag(boolean flag) {
		downloadedFlag = flag;
	}

	/**
	 * One-shot: the arm flag is consumed on every call, even when a download thread is already
	 * running.
	 */
	private void doDownloadAction() {
		if (!ControllerTcpClient.getInstance().isPushEnabled())
			return;
		if (!downloadedFlag)
			return;

		downloadedFlag = false;
		if (!downloading) {
			downloading = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					retryDownLoadJob();
				}
			}).start();
		}
	}

	/**
	 * GPS states 1 or 2 while flying show a warning. It is dismissed only if this method showed
	 * it, because loadingDialog is shared. The simulator forces state 3.
	 */
	private void checkGps() {
		int state = StatusReader.getState();
		if (Config.simulator)
			state = 3;

		if ((state == 1 || state == 2) && isFlying()) {
			isShowGpsDialog = true;
			loadingDialog.showMessage(GeoUtils.getString(context,
					R.string.gs_manager_gps_low), MessageType.WARNNING);
		} else {
			if (isShowGpsDialog) {
				loadingDialog.dismiss();
				isShowGpsDialog = false;
			}
		}
		stateBar.setGps(CameraStateManager.getGpsStatus());
	}

	private RelativeLayout mImgRedFrame;
	private int powerRedTimeCount = 0;
	private int tmpCount = 0;
	private SoundPool mSoundPool;
	private int soundId;

	private void checkPower() {
		int power_level = CameraStateManager.getMode();
		stateBar.setPowerLevel(power_level);
		int power = CameraStateManager.getFieldByte(0);
		// At 30 or below, while in a mode from isFlyingNotGoHome, the dialog is built once. Its
		// null reset when the condition clears lets a later drop show it again. The button
		// labelled OK calls backHome; the one labelled cancel does nothing.
		if (power <= 30 && isFlyingNotGoHome()) {
			if (dialog == null) {
				builder = new AlertDialog.Builder(context, R.style.dialog);
				builder.setTitle(R.string.gs_manager_battery_low_flying);

				builder.setIcon(android.R.drawable.ic_dialog_info);

				builder.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						backHome(null);
					}
				});

				builder.setPositiveButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});

				dialog = builder.create();
				dialog.show();
			}
		} else {
			dialog = null;
		}
		stateBar.setPower(power, power_level);
	}
	
	/**
	 * Called on every 100 ms tick. Sensor value 0 or 1 adds the frame and counts ticks; on ticks
	 * 4, 8, 12 and so on the frame toggles, so it blinks in 400 ms steps. The sound is further
	 * limited by playWarning.
	 */
	private void checkPowerLevel() {
		if (!ControllerTcpClient.getInstance().isPushEnabled()) {
			if(mImgRedFrame != null) {
				powerRedTimeCount = 0;
				rootview.removeView(mImgRedFrame);
				mImgRedFrame = null;
			}
		} else {
			int fCpower = (int) CameraStateManager.getSensorValue(1);
			if( fCpower == 0 || fCpower == 1) {
			    powerRedTimeCount++;
			    if (mImgRedFrame == null) {
			    	addRedFrame();
			    }
			    if (powerRedTimeCount % 4 == 0) {
				    toggleRedFrame();
				    playWarning();
			    }
			} else {
				if(mImgRedFrame != null) {
					powerRedTimeCount = 0;
					rootview.removeView(mImgRedFrame);
					mImgRedFrame = null;
				}
			}
		}
	}

	/** 低电量警报声，最多每3.5秒播放一次 */
	private void playWarning() {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean isWarning = sharedPref.getBoolean("low_battry_warning", true);
		if (isWarning) {
			long nowTime = System.currentTimeMillis();
			if (nowTime - mLastTime >= 3500) {
				mLastTime = nowTime;
				AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE); 
				float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 最大音量   
				float audioCurrentVolumn = am.getStreamVolume(AudioManager.STREAM_MUSIC); // 当前音量   
				// Plays at the music stream's relative volume; for example, 6 of a maximum of 15
				// gives 0.4.
				float volumnRatio = audioCurrentVolumn / audioMaxVolumn;   
				mSoundPool.play(soundId, volumnRatio, volumnRatio, 1, 0, 1); 
			}
		}
	}
	/**
	 * Adds a full-size overlay; it is removed when the link drops or the sensor value leaves 0 and
	 * 1.
	 */
	private void addRedFrame() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mImgRedFrame = new RelativeLayout(context);
		mImgRedFrame.setBackgroundResource(R.drawable.camera_flick);
		mImgRedFrame.setLayoutParams(params);
		rootview.addView(mImgRedFrame);
	}

	private void toggleRedFrame() {
		if (mImgRedFrame.getVisibility() == View.VISIBLE) {
			mImgRedFrame.setVisibility(View.INVISIBLE);
		} else {
			mImgRedFrame.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * -100 matches no real mode, so modeChanging is true on the first tick.
	 */
	private int curMode = -100;
	/**
	 * While true, toAttiState, toGoHomeState, PAUSE and FLY leave the user mode alone. It is set
	 * by toAttiState and cleared by GOING, a successful upload and toGoHomeState.
	 */
	private boolean fixed = false;
	/**
	 * Set when getHomePoint finishes, even with a null home; updateHomePoint waits for it.
	 */
	private boolean isGotHomePoint = false;

	/**
	 * Acts only on the tick where the mode changes while GOING: it fixes the state, restores the
	 * markers and returns to editing through BACKEDIT.
	 */
	private void toAttiState() {
		if (fixed)
			return;
		setGoHomeState(false);
		if (modeChanging() && getUserMode() == UserMode.GOING) {
			setFixedMode(true);
			setGoHomeState(false);
			manager.resumeAllMarkers();
			setUserMode(UserMode.BACKEDIT);
		}
	}

	private void toGoHomeState() {
		viewManager.setFlyStateOff();
		if (!fixed) {
			setGoHomeState(true);
			setFixedMode(false);
			setUserMode(UserMode.FLY);
		}
	}

	private void toWayPointMode() {
		setGoHomeState(false);
	}

	/**
	 * Modes counted as flying; isFlyingNotGoHome uses the same set without 12 and 17.
	 */
	private boolean isFlying() {
		return (curMode == 11
				|| curMode == 12
				|| curMode == 17 
				|| curMode == 13
				|| curMode == 16
				|| curMode == 18);
	}

	private boolean isFlyingNotGoHome() {
		return (curMode == 11
				|| curMode == 13
				|| curMode == 16
				|| curMode == 18);
	}

	public boolean modeChanging() {
		return curMode != getMode();
	}

	/**
	 * Returns -1 while disconnected; otherwise the simulator button value or the StatusReader
	 * progress.
	 */
	public int getMode() {
		if (!ControllerTcpClient.getInstance().isPushEnabled()) {
			return -1;
		}
		int mode = Config.simulator ? simu_mode : StatusReader.getProgress();
		return mode;
	}

	public int getFlyId() {
		int flyId = 0;
		if (Config.simulator) {
			setFlyId();
			flyId = simu_flyid;
		} else {
			flyId = AttitudeReader.getMode();
		}
		return flyId;
	}

	/**
	 * Outside GOING it resets to 0. Inside GOING it advances one index per 30 calls, capped at
	 * size-1, which is about 3 s at the 100 ms poll.
	 */
	public void setFlyId() {
		if (curUserMode != UserMode.GOING) {
			simu_flyid = 0;
			tmpCount = 0;
		} else {
			tmpCount++;
			if (tmpCount == 30) {
				tmpCount = 0;
				if(simu_flyid < manager.size() - 1)
					simu_flyid++;
			}
		}
	}

	/**
	 * PAUSE and FLY are never stored: unless fixed they resolve to GOING, and BACKEDIT is stored
	 * as EDIT. The extra step for PAUSE or FLY happens only when the live mode differs from
	 * curMode.
	 */
	public void setUserMode(UserMode mode) {
		switch (mode) {
		case EDIT:
			stateBar.enabledSpeedView(true);
			curUserMode = mode;
			viewManager.showEditBar();
			manager.setFlyingId(0);
			break;

		case BACKEDIT:
			stateBar.enabledSpeedView(true);
			curUserMode = UserMode.EDIT;
			viewManager.showFlyOrPreview();
			manager.setFlyingId(0);
			break;
		case PREVIEW:
			stateBar.enabledSpeedView(false);
			curUserMode = mode;
			viewManager.showPreview();
			break;
		case GOING:
			setFixedMode(false);
			stateBar.enabledSpeedView(false);
			curUserMode = mode;
			viewManager.showFlyingBar();
			break;
		case PAUSE:
			if (!fixed) {
				setUserMode(UserMode.GOING);
			}
			if (modeChanging()) {
				DroneLink.startHeartbeat();
				viewManager.setFlyStateOn();
			}
			break;
		case FLY:
			if (!fixed) {
				setUserMode(UserMode.GOING);
			}
			if (modeChanging()) {
				viewManager.setFlyStateOff();
			}
			break;
		default:
			break;
		}
	}

	public void setFixedMode(boolean fixed) {
		this.fixed = fixed;
	}

	private UserMode curUserMode = UserMode.EDIT;

	@Override
	public UserMode getUserMode() {
		return curUserMode;
	}

	/**
	 * LOAD has no branch in setUserMode and is ignored there.
	 */
	public enum UserMode {
		LOAD, EDIT, BACKEDIT, PREVIEW, GOING, PAUSE, FLY
	}

	private DoublePoint forbidArea;
	/**
	 * Last forbid status acted on; it starts at 0.
	 */
	private int LastForbidAreaStatus;
	/**
	 * Statuses 3 and 6 show their button dialog only once, until status 1, 2, 4, 5 or the default
	 * case re-arms it.
	 */
	private boolean bNeedShowCarefulFlag = true;

	private byte simu_status = 2;
	private int simu_status_count = 1;

	/**
	 * In simulator mode it returns a new point with status 0, so checkFlyForbidState takes the
	 * default branch.
	 */
	private DoublePoint getForbidArea() {
		DoublePoint area;
		if (Config.simulator) {
			simu_status_count++;

			area = new DoublePoint();
			if (simu_status_count == 5) {
				simu_status++;
				if (simu_status > 6) {
					simu_status = 0;
				}
				simu_status_count = 1;
			}

			area.status = 0;
		} else {
			area = CameraStateManager.getZonePoint();
		}

		return area;
	}

	/**
	 * Each status acts only when it differs from the last one recorded, and an unchanged status
	 * returns without recording. For 3, 3, 1, 3: the first 3 shows, the second does nothing, 1
	 * shows and re-arms, and the last 3 shows again. A skipped careful dialog also returns before
	 * recording.
	 */
	private void checkFlyForbidState() {

		DoublePoint mForbidArea = getForbidArea();

		if (mForbidArea == null)
			return;

		switch (mForbidArea.status) {
		case 1:
			if (LastForbidAreaStatus != mForbidArea.status) {
				bNeedShowCarefulFlag = true;
				forbidDialog.show(R.drawable.fly_forbidden, R.string.limit_tips1);
			} else {
				return;
			}
			break;
		case 2:
			if (LastForbidAreaStatus != mForbidArea.status) {
				bNeedShowCarefulFlag = true;
				forbidDialog.show(R.drawable.fly_restricted_auto_landing, R.string.limit_tips2);
			} else {
				return;
			}
			break;
		case 3:
			if (LastForbidAreaStatus != mForbidArea.status) {
				if (bNeedShowCarefulFlag) {
					bNeedShowCarefulFlag = false;
					forbidDialog.showWithButton(R.drawable.enter_restricted_region_warn2, R.string.limit_tips3);
				} else {
					return;
				}

			} else {
				return;
			}
			break;
		case 4:
			if (LastForbidAreaStatus != mForbidArea.status) {
				bNeedShowCarefulFlag = true;
				forbidDialog.show(R.drawable.enter_restricted_region_warn, R.string.limit_tips4);
			} else {
				return;
			}
			break;
		case 5:
			if (LastForbidAreaStatus != mForbidArea.status) {
				bNeedShowCarefulFlag = true;
				forbidDialog.show(R.drawable.enter_restricted_region_warn, R.string.limit_tips5);
			} else {
				return;
			}
			break;
		case 6:
			if (LastForbidAreaStatus != mForbidArea.status) {
				if (bNeedShowCarefulFlag) {
					bNeedShowCarefulFlag = false;
					forbidDialog.showWithButton(R.drawable.enter_restricted_region_warn2, R.string.limit_tips6);
				} else
					return;
			} else {
				return;
			}
			break;

		default:
			// Any other status dismisses the dialog on every check.
			forbidDialog.dismiss();
			bNeedShowCarefulFlag = true;
			break;

		}
		LastForbidAreaStatus = mForbidArea.status;
	}

}
