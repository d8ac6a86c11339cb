/*
 * Drives a map-based waypoint mission screen from aircraft link readings. Periodic timers,
 * background threads and handler messages call the package-visible methods here. Those methods
 * read values through static readers such as CameraStateManager, StatusReader and AttitudeReader,
 * then update the state bar, the marker manager and the view manager. Blocking link work, such as
 * waiting for a home fix or downloading waypoints, runs off the UI thread and reaches the views
 * only through handler messages whose integer codes (4, 5, 7, 8, 9, 10, 12) go to MessageCallback.
 * Fields such as lastFlightState, inMission, locked, missionState, homePoint and the download
 * flags are shared between these paths. The expected order is construction, then start(); pause()
 * stops the fast timers and destroy() releases everything.
 */
package dji.gs.control;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dji.util.callback.ResultCallback;
import dji.gs.AppConfig;
import dji.gs.AppState;
import dji.gs.GsMain;
import app.geo.CoordinateConverter;
import app.geo.GeoUtils;
import app.geo.SimulatedLocation;
import app.location.SettingsProvider;
import dji.gs.map.MarkerManager;
import app.model.LatLng2;
import app.model.MapItem;
import dji.gs.views.EventView;
import dji.gs.views.LoadingDialog;
import dji.gs.views.LoadingPopup;
import dji.gs.views.MessageType;
import dji.gs.views.StateBarView;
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

public class GroundStationController implements SettingsProvider {
    /**
     * Sensor slots that hold the home latitude and longitude; both waitForGps and updateHomePoint
     * read the home point from them.
     */
    private static final int HOME_LA_INDEX = 8;
    private static final int HOME_LO_INDEX = 9;
    /**
     * Percent from CameraStateManager.getFieldByte(0) at or below which checkBattery raises the
     * low-battery dialog while airborne; 30 itself still warns.
     */
    private static final int BATTERY_WARNING_THRESHOLD = 30;
    /**
     * waitForGps gives up once openCount exceeds this, so the fourth call is the first one that
     * stops reading the sensors.
     */
    private static final int MAX_FAILED_ATTEMPTS = 3;
    PointSettings telemetry;
    /**
     * Counts waitForGps calls and is not reset in this class, so the attempt budget covers every
     * call made on this controller.
     */
    private int openCount = 0;
    ViewManager viewManager;
    LatLng2 homePoint;
    StateBarView stateBar;
    LoadingDialog tipPanel;
    LoadingDialog warnPanel;
    private String goHomeModeKey;
    boolean goHomeAlertShown;
    MarkerManager missionManager;
    /**
     * Handshake with the UI side during downloadWaypoints. The worker posts a waypoint and then
     * spins while this is true, so something must set it false to let the loop go on. The loop
     * then sets it back to true for the next point.
     */
    boolean downloadReady = true;
    private Timer refreshTimer;
    private Timer secondTimer;
    private final int codeOne = 1;
    private final int codeThree = 3;
    private final int codeFour = 4;
    private final int codeFive = 5;
    /**
     * Message code used when a downloaded waypoint is posted to the handler.
     */
    private final int codeSeven = 7;
    private final int codeEight = 8;
    private final int codeNine = 9;
    private final int codeTen = 10;
    private final int codeEleven = 11;
    private final int codeTwelve = 12;
    private DoublePoint currentLocation;
    private ViewGroup overlayParent;
    private LoadingPopup limitPanel;
    private Dialog dialog;
    Dialog goHomeDialog;
    private AlertDialog.Builder dialogBuilder;
    private SharedPreferences prefs;
    Context context;
    private SoundPool soundPool;
    private int beepSoundId;
    /**
     * Starts below any mode the link reports, and also differs from the -1 that getDroneMode
     * returns without push. As a result, isModeChanged is true on the first update, while
     * isFlyingState and isAirborne are false.
     */
    private int lastFlightState = -100;
    private boolean pointReady;
    boolean inMission = false;
    /**
     * Period in milliseconds of the telemetry timer that startTelemetryTimer schedules.
     */
    private int refreshInterval = 100;
    private RelativeLayout flickerOverlay;
    /**
     * Counts updateOverlay calls while sensor state 0 or 1 persists; the overlay toggles and beeps
     * on every fourth one.
     */
    private int flickerTicks;
    /**
     * Wall-clock time of the last beep. It starts at 0, so the first qualifying call always plays.
     */
    private long lastBeepTime;
    private boolean lowGpsWarning;
    private boolean locked;
    /**
     * Status from the previous checkLimitZone pass, so each zone panel is shown only on entry.
     * limitNotified decides whether the OK-button panels for states 3 and 6 may appear.
     */
    private int lastLimitState;
    private boolean limitNotified;
    private Timer telemetryTimer;
    /**
     * Simulator counters advanced by readTelemetry. Every fourth call, simulatedStep reaches 5 and
     * resets to 1, and simulatedCycle steps 3, 4, 5, 6, then wraps to 0.
     */
    private byte simulatedCycle = 2;
    private int simulatedStep = 1;
    /**
     * Simulated target waypoint, advanced by advanceIndex only while the mission is GOING.
     */
    private int currentIndex;
    /**
     * True until a download reaches its last waypoint. While it is true, reopenGs re-arms
     * requestFlag so another download can start.
     */
    private boolean firstDownload;
    /**
     * Latched by checkGpsInChina once a location passes its checks; stop() and destroy() clear it.
     */
    private boolean inChina;
    boolean chinaWarningShown;
    /**
     * Set to 10 when the go-home dialog opens; message 12 is first posted one second later.
     */
    int countdownSeconds;
    private boolean goHomeModeEnabled;
    private MissionState missionState;
    Handler handler;
    /**
     * Counts advanceIndex calls in GOING; every 30 calls it moves the simulated index forward.
     */
    private int goingTicks;

    public GroundStationController(Context context, ViewGroup parent, MarkerManager missionManager, ViewManager viewManager, StateBarView stateBar) {
        limitNotified = true;
        firstDownload = true;
        goHomeModeKey = "gohome_mode";
        goHomeModeEnabled = false;
        missionState = MissionState.EDIT;
        goHomeAlertShown = false;
        countdownSeconds = 0;
        // Handler(Callback) binds to the looper of the constructing thread, so the controller must
        // be built on a looper thread for its messages to be delivered.
        this.handler = new Handler(new MessageCallback(this));
        this.context = context;
        this.overlayParent = parent;
        this.missionManager = missionManager;
        this.viewManager = viewManager;
        this.stateBar = stateBar;
        // tipPanel comes from the shared LoadingDialog instance, which destroy() dismisses through
        // dismissInstance. warnPanel is a private instance that destroy() releases.
        this.tipPanel = LoadingDialog.obtain(context, parent);
        this.warnPanel = new LoadingDialog(context, parent);
        this.limitPanel = new LoadingPopup(context, parent);
        // Lets the marker manager read the current MissionState through getSettings.
        this.missionManager.setSettingsProvider(this);
        // At most two concurrent streams. Stream type 3 is AudioManager.STREAM_MUSIC, the same
        // stream whose volume playLowBatteryBeep reads.
        this.soundPool = new SoundPool(2, 3, 0);
        this.beepSoundId = this.soundPool.load(context, dji.gs.SoundIds.batery_warn1, 1);
        // In simulator builds, a mode list is inflated into the parent, and all six buttons share
        // one SimulatorClickListener.
        if (AppConfig.simulator) {
            View set = LayoutInflater.from(context).inflate(dji.gs.LayoutIds.gs_simulator_modelist, parent);
            SimulatorClickListener listener = new SimulatorClickListener(this);
            set.findViewById(dji.gs.ViewIds.simu_atti).setOnClickListener(listener);
            set.findViewById(dji.gs.ViewIds.simu_gps).setOnClickListener(listener);
            set.findViewById(dji.gs.ViewIds.simu_gohome).setOnClickListener(listener);
            set.findViewById(dji.gs.ViewIds.simu_pause).setOnClickListener(listener);
            set.findViewById(dji.gs.ViewIds.simu_landing).setOnClickListener(listener);
            set.findViewById(dji.gs.ViewIds.simu_waypoint).setOnClickListener(listener);
        }
        this.currentLocation = new DoublePoint();
        this.currentLocation.latitude = 114.019506d;
        this.currentLocation.longitude = 22.532992d;
        this.goHomeDialog = null;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        // Restores the stored go-home mode preference, defaulting to false when it was never
        // saved.
        this.goHomeModeEnabled = prefs.getBoolean(this.goHomeModeKey, false);
        this.goHomeAlertShown = false;
    }

    /**
     * Builds a non-cancelable dialog on the GsMain instance instead of the stored context; its
     * only button is handled by ExitDialogListener.
     */
    private void showChinaWarning() {

        // chinaWarningShown is set after showing and is not cleared in this class, so the dialog
        // appears at most once per controller.
        if (!chinaWarningShown) {
            AlertDialog.Builder chineseAlert = new AlertDialog.Builder(GsMain
                    .getInstance());
            chineseAlert.setMessage(dji.gs.ResourceIds.gs_txt_inchina_dialog_detail);
            chineseAlert.setTitle(dji.gs.ResourceIds.gs_txt_inchina_dialog_title);
            chineseAlert.setCancelable(false);
            chineseAlert.setPositiveButton(
                    dji.gs.ResourceIds.gs_txt_inchina_dialog_btn,
                    new ExitDialogListener(this));
            Dialog finishDialog = chineseAlert.create();
            finishDialog.show();
            chinaWarningShown = true;
        }
    }

    /**
     * The phone location is read from AppState.location on every call. Once inChina is set, the
     * check is skipped until stop() clears it.
     */
    final void checkGpsInChina() {
        if (AppConfig.chinaCheck && !inChina) {
            LatLng2 phoneLocation = AppState.location;
            // The phone fix counts only when it is non-null, neither coordinate is exactly 0, and
            // GeoUtils.isInRestrictedArea returns false for it.
            if (phoneLocation != null && phoneLocation.latitude != 0.0d &&
                    phoneLocation.longitude != 0.0d && !GeoUtils.isInRestrictedArea(phoneLocation.latitude, phoneLocation.longitude)) {
                Log.d("", "==========checkGpsInChina,have phone gps in china");
                inChina = true;
            }
            // The home point is a second source. It is checked only while push is enabled and
            // after waitForGps has set pointReady, and it must also be non-zero and fail the
            // restricted-area test.
            if (ControllerTcpClient.getInstance()
                    .isPushEnabled()) {
                if (!inChina &&
                        this.pointReady &&
                        homePoint != null &&
                        homePoint.latitude != 0.0d &&
                        homePoint.longitude != 0.0d &&
                        !GeoUtils.isInRestrictedArea(homePoint.latitude, homePoint.longitude)) {
                    Log.d("", "==========checkGpsInChina,have home in china");
                    inChina = true;
                }
            }
            // This is reached only on the call that sets the flag, because later calls skip the
            // whole block while inChina stays true.
            if (inChina) {
                showChinaWarning();
            }
        }
    }

    boolean reopenInProgress = false;

    /**
     * reopenInProgress blocks reentry. On failure the method leaves the flag set and posts
     * ResetStateRunnable after 100 ms. On success it clears the flag, re-arms the download request
     * for the first download, and clears downloadActive.
     */
    final void reopenGs() {
        if (!this.reopenInProgress) {
            reopenInProgress = true;
            Log.d("", "isBreak reOpenGs reOpenGs reOpenGs");
            boolean enableTracking = DroneLink.enableTracking();
            if (!enableTracking) {
                if (this.handler != null) {
                    // Code 5 carries user-facing text for the handler to show; here it is the
                    // failure text for opening the link.
                    this.handler.sendMessage(this.handler.obtainMessage(5, GeoUtils.getString(this.context, dji.gs.ResourceIds.gs_manager_open_gs_fail)));
                }
                if (this.handler != null) {
                    this.handler.postDelayed(new ResetStateRunnable(this), 100);
                    return;
                }
                return;
            }

            this.reopenInProgress = false;
            // Without re-arming requestFlag, updateMissionState would not start a waypoint
            // download after the link reopens.
            if (this.firstDownload) {
                this.setRequestFlag(true);
            }
            if (this.downloadActive) {
                this.downloadActive = false;
            }
        }
    }

    /**
     * The telemetry timer is restarted first. Each timer is cancelled before it is replaced, so
     * only one task per timer runs. The refresh task runs at once and then every 3000 ms.
     */
    private void startRefreshTimer() {
        this.startTelemetryTimer();
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }
        this.refreshTimer = new Timer();
        this.refreshTimer.schedule(new RefreshTimerTask(this), 0, 3000);
    }

    /**
     * Last target waypoint seen from the link. updateWaypointProgress selects it and syncWaypoints
     * hides the markers before it.
     */
    private int currentWaypointIndex = 0;

    /**
     * After the target moves, selects and redraws markers and hides the passed ones. When the
     * target is the last of more than one waypoint, and neither a download nor a mission is
     * active, it posts the line-finished text. For example, with 4 waypoints, index 3 posts it.
     */
    final void updateWaypointProgress() {
        this.missionManager.selectWaypoint(this.currentWaypointIndex);
        this.missionManager.refreshMarkers();
        this.syncWaypoints();
        if (this.missionManager.getWaypointCount() > 1 && this.currentWaypointIndex == this.missionManager.getWaypointCount() - 1) {
            if (!this.downloadActive && !this.inMission) {
                this.handler.sendMessage(this.handler.obtainMessage(5, GeoUtils.getString(this.context, dji.gs.ResourceIds.gs_manager_fly_line_over)));
            }
        }
    }

    /**
     * Mode that getDroneMode reports in simulator builds; package-visible so other classes in the
     * package can change it.
     */
    int simulatorState = 2;

    final void updateMissionState() {
        // The flicker overlay is refreshed even without push, so it can be removed when the link
        // stops.
        this.updateOverlay();
        if (ControllerTcpClient.getInstance().isPushEnabled() || AppConfig.simulator) {
            int index = 0;
            this.updateHomePoint(false);
            // The target index is polled only while the mission state is GOING and inMission is
            // false.
            if (!this.inMission && this.getSettings() == MissionState.GOING) {
                index = this.getCurrentIndex();
                if (this.currentWaypointIndex != index) {
                    Log.d("", "\u76ee\u6807\u822a\u70b9 " + this.currentWaypointIndex + " " + index);
                    this.currentWaypointIndex = index;
                    // The range test lets an index equal to the waypoint count through. With 5
                    // waypoints, index 5 updates progress, while -1 or 6 resets the target to 0.
                    if (this.currentWaypointIndex < 0 || this.currentWaypointIndex > this.missionManager.getWaypointCount()) {
                        this.currentWaypointIndex = 0;
                    } else {
                        this.updateWaypointProgress();
                    }
                }
            }
            // The drone position is taken from getPitch and getRoll as latitude and longitude.
            double latitude = AttitudeReader.getPitch();
            double longitude = AttitudeReader.getRoll();
            float yaw = AttitudeReader.getYaw();
            // -2 means no value. A value from slot 6 is used only when slot 1 is non-negative, and
            // only a positive result adds the setDroneLocation call.
            double calibration = -2.0d;
            if (CameraStateManager.getCalibrationValue(1) >= 0.0d) {
                calibration = CameraStateManager.getCalibrationValue(6);
            }
            // In the simulator, the position is generated around the home point, so nothing moves
            // until a home point exists.
            if (AppConfig.simulator) {
                if (homePoint != null) {
                    this.missionManager.setDronePosition(SimulatedLocation.nextPoint(this.homePoint.latitude, this.homePoint.longitude));
                    if (calibration > 0.0d) {
                        this.missionManager.setDroneLocation(SimulatedLocation.nextPoint(this.homePoint.latitude, this.homePoint.longitude), calibration);
                    }
                }
            } else {
                this.missionManager.setDronePosition(CoordinateConverter.applyOffset(new LatLng2(latitude, longitude)));
                if (calibration > 0.0d) {
                    this.missionManager.setDroneLocation(CoordinateConverter.applyOffset(new LatLng2(latitude, longitude)), calibration);
                }
            }
            this.missionManager.setDroneYaw(yaw);
            int mode = this.getDroneMode();
            // The map stays interactive unless a mission is running and not locked.
            this.missionManager.setInteractive(!this.inMission || this.locked);
            this.missionManager.setRouteVisible(false);
            // Cases 0 and 3 always try autoReturnEdit, while 1 and 2 try it only if the previous
            // mode was a flying one. Case 11 moves to FLY and clears inMission. Cases 12 and 17
            // start flying. Cases 13 and 16 both show 13 and go to PAUSE. Case 14 leaves the state
            // bar as it is.
            switch (mode) {
                case 0:
                    this.stateBar.setFlightMode(0);
                    this.autoReturnEdit();
                    break;
                case 1:
                    this.stateBar.setFlightMode(1);
                    if (this.isFlyingState()) {
                        this.autoReturnEdit();
                    }
                    break;
                case 2:
                    this.stateBar.setFlightMode(2);
                    if (this.isFlyingState()) {
                        this.autoReturnEdit();
                    }
                    break;
                case 3:
                    this.stateBar.setFlightMode(3);
                    this.autoReturnEdit();
                    break;
                case 11:
                    this.stateBar.setFlightMode(11);
                    this.setMode(MissionState.FLY);
                    this.pauseFlight();
                    break;
                case 12:
                    this.stateBar.setFlightMode(12);
                    this.startFlying();
                    break;
                case 13:
                case 16:
                    this.stateBar.setFlightMode(13);
                    this.setMode(MissionState.PAUSE);
                    break;
                case 14:
                    break;
                case 17:
                    this.stateBar.setFlightMode(17);
                    this.startFlying();
                    break;
                case 18:
                    this.stateBar.setFlightMode(18);
                    break;
                default:
                    this.stateBar.setFlightMode(mode);
                    break;
            }
            this.viewManager.setGoHome(inMission);

            // This is stored only after the switch, so isFlyingState and isModeChanged inside the
            // cases compare against the previous mode.
            this.lastFlightState = mode;
            // An airborne state outside a mission triggers a waypoint download;
            // startWaypointLoading decides whether one actually starts.
            if (this.isAirborne() && (!this.inMission)) {
                this.startWaypointLoading();
            }
        }
    }

    /**
     * requestFlag is consumed on the first try, and downloadActive keeps a second UpdateRunnable
     * thread from starting while one is running.
     */
    private void startWaypointLoading() {
        if (ControllerTcpClient.getInstance().isPushEnabled() && this.requestFlag) {
            this.requestFlag = false;
            if (!this.downloadActive) {
                this.downloadActive = true;
                new Thread(new UpdateRunnable(this)).start();
            }
        }
    }

    private boolean requestFlag = true;

    /**
     * The simulator forces state 3, so it never warns. States 1 and 2 warn only while flying and
     * return early. Any other case dismisses a shown warning once, then clears the flag.
     */
    final void updateGpsStatus() {
        int statusState = StatusReader.getState();
        if (AppConfig.simulator) {
            statusState = 3;
        }
        if (!(statusState != 1 && statusState != 2)) {
            if (this.isFlyingState()) {
                this.lowGpsWarning = true;
                this.tipPanel.showMessage(GeoUtils.getString(this.context, dji.gs.ResourceIds.gs_manager_gps_low), MessageType.WARNNING);
                this.stateBar.setGpsSatellites(CameraStateManager.getGpsStatus());
                return;
            }
        }
        if (this.lowGpsWarning) {
            this.tipPanel.dismiss();
            this.lowGpsWarning = false;
        }
        this.stateBar.setGpsSatellites(CameraStateManager.getGpsStatus());
    }

    /**
     * getMode feeds the battery level, and field byte 0 is the percent tested against the
     * threshold. Clearing dialog when the condition fails lets the next low spell show a fresh
     * dialog. For example, 25 while airborne shows one, a second 25 shows nothing, and 40 re-arms
     * it.
     */
    final void checkBattery() {
        int batteryLevel = CameraStateManager.getMode();
        this.stateBar.setBatteryLevel(batteryLevel);
        int battery = CameraStateManager.getFieldByte(0);
        if (!(battery <= BATTERY_WARNING_THRESHOLD && this.isAirborne())) {
            this.dialog = null;
        } else if (this.dialog == null) {
            this.dialogBuilder = new AlertDialog.Builder(this.context, dji.gs.StyleIds.dialog);
            this.dialogBuilder.setTitle(dji.gs.ResourceIds.gs_manager_battery_low_flying);
            this.dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
            // The OK text is placed on the negative button with ResetTargetDialogListener, and
            // cancel goes on the positive button with a listener that does nothing.
            this.dialogBuilder.setNegativeButton(android.R.string.ok, new ResetTargetDialogListener(this));
            this.dialogBuilder.setPositiveButton(android.R.string.cancel, new NoOpDialogListener(this));
            this.dialog = this.dialogBuilder.create();
            this.dialog.show();
        }
        this.stateBar.setPowerPercent(battery, batteryLevel);
    }

    /**
     * Sensor slot 1 at 0 or 1 keeps the overlay up and counts ticks. On ticks 4, 8, 12 and so on,
     * it toggles visibility and may beep. Any other state, or losing push, removes the overlay and
     * resets the count.
     */
    private void updateOverlay() {
        if (!ControllerTcpClient.getInstance().isPushEnabled()) {
            if (this.flickerOverlay != null) {
                this.flickerTicks = 0;
                this.overlayParent.removeView(this.flickerOverlay);
                this.flickerOverlay = null;
            }
        } else {
            int state = (int) CameraStateManager.getSensorValue(1);
            if (state == 0 || state == 1) {
                ++this.flickerTicks;
                if (this.flickerOverlay == null) {
                    this.createOverlay();
                }
                if (this.flickerTicks % 4 == 0) {
                    this.toggleOverlay();
                    this.playLowBatteryBeep();
                }
                return;
            }
            if (this.flickerOverlay != null) {
                this.flickerTicks = 0;
                this.overlayParent.removeView(this.flickerOverlay);
                this.flickerOverlay = null;
            }
        }
    }

    private void createOverlay() {
        // -1 is MATCH_PARENT for both sizes, so the overlay covers the whole parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        this.flickerOverlay = new RelativeLayout(this.context);
        this.flickerOverlay.setBackgroundResource(dji.gs.DrawableIds.camera_flick);
        this.flickerOverlay.setLayoutParams(params);
        this.overlayParent.addView(this.flickerOverlay);
    }

    private void toggleOverlay() {
        if (this.flickerOverlay.getVisibility() == View.VISIBLE) {
            this.flickerOverlay.setVisibility(View.INVISIBLE);
        } else {
            this.flickerOverlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plays only if the preference is on (default true) and at least 3500 ms have passed. The
     * volume is the music stream's current level over its maximum; for example, 7 of 15 gives 0.47
     * on both channels.
     */
    private void playLowBatteryBeep() {
        if (PreferenceManager.getDefaultSharedPreferences(this.context)
                .getBoolean("low_battry_warning", true)) {
            long now = System.currentTimeMillis();
            if (now - this.lastBeepTime >= 3500) {
                this.lastBeepTime = now;
                AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
                float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume;
                this.soundPool.play(this.beepSoundId, volume, volume, 1, 0, 1.0f);
            }
        }
    }

    /**
     * Nothing happens while locked. Otherwise inMission is cleared. If the mode just changed
     * during GOING, the controller locks, ends editing and goes to BACKEDIT, which stores EDIT;
     * the lock keeps this from repeating until setMode(GOING) clears it.
     */
    private void autoReturnEdit() {
        if (!this.locked) {
            this.setInMission(false);
            if (this.isModeChanged() && this.getSettings() == MissionState.GOING) {
                this.setLocked(true);
                this.setInMission(false);
                this.missionManager.finishEdit();
                this.setMode(MissionState.BACKEDIT);
            }
        }
    }

    /**
     * The fly-state view is switched off on every call. Mission and FLY mode are entered only
     * while unlocked.
     */
    final void startFlying() {
        this.viewManager.setFlyStateOff();
        if (!this.locked) {
            this.setInMission(true);
            this.setLocked(false);
            this.setMode(MissionState.FLY);
        }
    }

    private void pauseFlight() {
        this.setInMission(false);
    }

    /**
     * Modes 11, 12, 13, 16, 17 and 18 count as flying; isAirborne is the subset without 12 and 17.
     */
    private boolean isFlyingState() {
        return this.lastFlightState == 11 || this.lastFlightState == 12 || this.lastFlightState == 17 ||
                this.lastFlightState == 13 || this.lastFlightState == 16 || this.lastFlightState == 18;
    }

    private boolean isAirborne() {
        return this.lastFlightState == 11 || this.lastFlightState == 13 || this.lastFlightState == 16
                || this.lastFlightState == 18;
    }

    /**
     * In the simulator this returns a fresh point with status 0, which sends checkLimitZone to its
     * default branch. Otherwise it returns CameraStateManager.getZonePoint(), which may be null.
     */
    private DoublePoint readTelemetry() {
        if (AppConfig.simulator) {
            ++this.simulatedStep;
            DoublePoint telemetry = new DoublePoint();
            if (this.simulatedStep == 5) {
                ++this.simulatedCycle;
                if (this.simulatedCycle > 6) {
                    this.simulatedCycle = 0;
                }
                this.simulatedStep = 1;
            }
            telemetry.status = 0;
            return telemetry;
        }
        return CameraStateManager.getZonePoint();
    }

    /**
     * States 1, 2, 4 and 5 show a loading panel on entry and set limitNotified. States 3 and 6
     * show an OK panel only when limitNotified is set, and then clear it. Each early return also
     * skips storing the state. For example, 0 then 3 shows a panel. A 6 right after that shows
     * nothing and lastLimitState stays 3. A later 0 dismisses the panel and re-arms the flag.
     */
    final void checkLimitZone() {
        DoublePoint point = this.readTelemetry();
        if (point != null) {
            byte status = point.status;
            switch (status) {
                case 1:
                    if (this.lastLimitState != 1) {
                        this.limitNotified = true;
                        this.limitPanel.showLoading(dji.gs.DrawableIds.fly_forbidden, dji.gs.ResourceIds.limit_tips1);
                        break;
                    } else {
                        return;
                    }
                case 2:
                    if (this.lastLimitState != 2) {
                        this.limitNotified = true;
                        this.limitPanel.showLoading(dji.gs.DrawableIds.fly_restricted_auto_landing, dji.gs.ResourceIds.limit_tips2);
                        break;
                    } else {
                        return;
                    }
                case 3:
                    if (this.lastLimitState != 3 && this.limitNotified) {
                        this.limitNotified = false;
                        this.limitPanel.showWithOkButton(dji.gs.DrawableIds.enter_restricted_region_warn2, dji.gs.ResourceIds.limit_tips3);
                        break;
                    } else {
                        return;
                    }
                case 4:
                    if (this.lastLimitState != 4) {
                        this.limitNotified = true;
                        this.limitPanel.showLoading(dji.gs.DrawableIds.enter_restricted_region_warn, dji.gs.ResourceIds.limit_tips4);
                        break;
                    } else {
                        return;
                    }
                case 5:
                    if (this.lastLimitState != 5) {
                        this.limitNotified = true;
                        this.limitPanel.showLoading(dji.gs.DrawableIds.enter_restricted_region_warn, dji.gs.ResourceIds.limit_tips5);
                        break;
                    } else {
                        return;
                    }
                case 6:
                    if (this.lastLimitState != 6 && this.limitNotified) {
                        this.limitNotified = false;
                        this.limitPanel.showWithOkButton(dji.gs.DrawableIds.enter_restricted_region_warn2, dji.gs.ResourceIds.limit_tips6);
                        break;
                    } else {
                        return;
                    }
                default:
                    this.limitPanel.dismiss();
                    this.limitNotified = true;
                    break;
            }
            this.lastLimitState = status;
        }
    }

    /**
     * Runs on a worker thread and stops as soon as push is lost or the handler is cleared by
     * destroy(). setDownloading is false during the loop and true when it ends or when the last
     * point lies at home.
     */
    private void downloadWaypoints(int waypointCount) {
        this.missionManager.setDownloading(false);
        boolean shouldApplySettings = false;
        for (int i = 0; i < waypointCount; ++i) {
            if (!ControllerTcpClient.getInstance().isPushEnabled()) {
                return;
            }
            int index = i + 1;
            if (this.handler == null) {
                return;
            }
            // Progress uses the 1-based index, so the first point reads as 1.
            this.handler.sendMessage(this.handler.obtainMessage(5, GeoUtils.getFormattedString(this.context, dji.gs.ResourceIds.gs_manager_download_point_index, Integer.valueOf(index))));
            PointData telemetry = DroneLink.fetchPointData(i);
            // Each point is fetched by its 0-based loop index.
            if (telemetry == null) {
                if (this.handler != null) {
                    // A null point is requested again in the next pass of this loop.
                    --i;
                    continue;
                }
                return;
            }
            if (i == 0) {
                if (this.handler == null) {
                    return;
                }
                // The first point's data is handed to the UI thread before any marker is added.
                this.handler.post(new BindServiceConnection(this, telemetry));
            }
            // The link gives radians, which are converted to degrees before the map offset; 0.3927
            // rad becomes about 22.5°.
            LatLng2 pt = new LatLng2(telemetry.latitude * 180.0d / Math.PI, telemetry.longitude * 180.0d / Math.PI);
            pt = CoordinateConverter.applyOffset(pt);
            // A last point within 5 m of home adds no marker and ends without message 8, and any
            // exception in the distance check also ends the download.
            if (i == waypointCount - 1) {
                shouldApplySettings = true;
                try {
                    if (GeoUtils.distanceBetween(this.homePoint, pt) < 5.0f) {
                        if (this.missionManager != null) {
                            this.missionManager.setDownloading(true);
                        }
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
            }
            if (this.handler == null) {
                return;
            }
            this.handler.sendMessage(this.handler.obtainMessage(codeSeven, pt));
            // Wait until the UI thread has added the marker for this waypoint
            while (this.downloadReady) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            this.downloadReady = true;
            if (this.missionManager == null) {
                return;
            }
            // Map items are addressed one past the loop index. The altitude is rounded onto the
            // item and the item is stored back.
            MapItem item = this.missionManager.getMapItem(index);
            if (item == null) {
                return;
            }
            item.getOptions().setAltitude(Math.round(telemetry.altitude));
            this.missionManager.replaceMapItem(index, item);
        }
        // Message 8 signals the end of the download, even for zero waypoints. firstDownload is
        // cleared only when the loop processed the last point and that point was more than 5 m
        // from home.
        if (this.handler != null) {
            this.handler.sendEmptyMessage(8);
            if (this.missionManager != null) {
                this.missionManager.setDownloading(true);
                if (shouldApplySettings && this.firstDownload) {
                    this.firstDownload = false;
                }
            }
        }
    }

    private void loadWaypointsAsync(int waypointCount, ArrayList<? extends MapItem> points) {
        new WaypointLoadTask(this, waypointCount, points).execute();
    }

    /**
     * enableTracking is attempted only while push is enabled, because of short-circuiting. The
     * error text is posted only when tracking failed, and RefreshRunnable runs 100 ms later in
     * either failure case.
     */
    final void checkConnection() {
        if (!ControllerTcpClient.getInstance().isPushEnabled() ||
                !DroneLink.enableTracking()) {
            if (this.handler != null && ControllerTcpClient.getInstance().isPushEnabled()) {
                this.handler.sendMessage(this.handler.obtainMessage(5, GeoUtils.getString(this.context, dji.gs.ResourceIds.gs_manager_open_gs_fail)));
            }
            if (this.handler != null) {
                this.handler.postDelayed(new RefreshRunnable(this), 100);
            }
        }
    }

    /**
     * Each call posts EDIT as message 4 and counts an attempt. Calls 1 to 3 read the home point
     * from the sensors. On call 4, a real link gives up with no home point, and the simulator
     * falls back to the phone location. Every exit sets pointReady, which enables updateHomePoint
     * and the home check in checkGpsInChina.
     */
    final void waitForGps() {
        this.handler.sendMessage(this.handler.obtainMessage(4, MissionState.EDIT));
        ++this.openCount;
        if (this.openCount > MAX_FAILED_ATTEMPTS) {
            if (!AppConfig.simulator) {
                this.homePoint = null;
                this.pointReady = true;
                return;
            } else {
                this.homePoint = AppState.location;
            }
        } else {
            this.homePoint = new LatLng2(CameraStateManager.getSensorValue(HOME_LA_INDEX), CameraStateManager.getSensorValue(HOME_LO_INDEX));
        }
        // A missing point, (0,0) and (-1,-1) count as no home fix. In that case, until the
        // attempts run out, the method sleeps 50 ms and calls itself again on the same thread.
        if (this.homePoint == null || !(this.homePoint.latitude != 0.0d || this.homePoint.longitude != 0.0d) ||
                !(this.homePoint.latitude != -1.0d || this.homePoint.longitude != -1.0d)) {
            // For example, three sensor reads of (0,0) lead to a fourth call that returns with
            // homePoint null.
            if (this.openCount > MAX_FAILED_ATTEMPTS) {
                this.homePoint = null;
                this.pointReady = true;
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.waitForGps();
        } else {
            // Message 9 reports a newly found home point.
            this.handler.sendEmptyMessage(9);
            this.pointReady = true;
        }
    }

    /**
     * Only code 1 means ready. Codes 0, 2 and 3 post specific texts built around the do-fly
     * string, and any other code posts a generic error that includes the number. The simulator
     * always reports 1.
     */
    final boolean checkSignal() {
        boolean isPrepared = false;
        int code;
        if (AppConfig.simulator) {
            code = 1;
        } else {
            code = DroneLink.getPointIndex();
        }
        switch (code) {
            case 1:
                isPrepared = true;
                break;
            case 2:
                this.handler.sendMessage(this.handler.obtainMessage(5,
                        GeoUtils.getFormattedString(this.context, dji.gs.ResourceIds.gs_manager_gps_not_ready, GeoUtils.getString(this.context, dji.gs.ResourceIds.gs_manager_do_fly))));
                break;
            case 0:
                this.handler.sendMessage(this.handler.obtainMessage(5,
                        GeoUtils.getFormattedString(this.context, dji.gs.ResourceIds.gs_manager_overtime, GeoUtils.getString(this.context, dji.gs.ResourceIds.gs_manager_do_fly))));
                break;
            case 3:
                this.handler.sendMessage(this.handler.obtainMessage(5,
                        GeoUtils.getFormattedString(this.context, dji.gs.ResourceIds.gs_manager_switch_gps_mode,
                                GeoUtils.getString(this.context, dji.gs.ResourceIds.gs_manager_do_fly))));
                break;
            default:
                this.handler.sendMessage(this.handler.obtainMessage(5, GeoUtils.getFormattedString(this.context, dji.gs.ResourceIds.gs_manager_error, Integer.valueOf(code))));
                break;
        }
        return isPrepared;
    }

    private ArrayList<? extends MapItem> waypointItems;

    /**
     * The item list is kept in waypointItems. A mission needs more than one waypoint to load;
     * otherwise waypointReady is cleared.
     */
    final void loadMission() {
        this.waypointItems = this.missionManager.getMapItems();
        if (this.missionManager.getWaypointCount() > 1) {
            this.loadWaypointsAsync(1, this.waypointItems);
        } else {
            this.waypointReady = false;
        }
    }

    boolean waypointReady;
    private boolean downloadActive;

    /**
     * settings.pointIndex is used as the number of points to download. With settings present, the
     * UI is told a download starts, the points are fetched on this thread, and downloadActive is
     * cleared. With none, NoDownloadRunnable and LoadHistoryThread are both posted to the handler
     * and run on its thread.
     */
    private void downloadJob() {
        Log.d("", "downloadJob downloadJob");
        PointSettings settings = DroneLink.getPointSettings();
        if (settings != null) {
            Log.d("", "downloadJob " + settings.pointIndex);
            if (this.handler != null) {
                this.handler.post(new DownloadStartRunnable(this));
                this.downloadWaypoints(settings.pointIndex);
                this.downloadActive = false;
                if (ControllerTcpClient.getInstance()
                        .isPushEnabled() && this.handler != null) {
                    this.handler.post(new DownloadFinishRunnable(this));
                }
            } else {
                this.downloadActive = false;
            }
        } else if (this.handler != null) {
            this.handler.post(new NoDownloadRunnable(this));
            if (this.handler != null) {
                this.handler.post(new LoadHistoryThread(this));
            }
        } else {
            this.downloadActive = false;
        }
    }

    final void retryDownload() {
        this.downloadJob();
    }

    /**
     * Hides markers 1 up to the current target while always keeping the last marker. With 5
     * waypoints and target 3, markers 1, 2 and 3 are hidden; target 4 hides the same three.
     */
    private void syncWaypoints() {
        for (int i = 0; i < this.currentWaypointIndex && i < this.missionManager.getWaypointCount() - 2; ++i) {
            this.missionManager.hideWaypoint(i + 1);
        }
    }

    /**
     * The telemetry task runs immediately and then every refreshInterval ms (100 by default).
     */
    private void startTelemetryTimer() {
        long refresh = (long) this.refreshInterval;
        if (this.telemetryTimer != null) {
            this.telemetryTimer.cancel();
        }
        this.telemetryTimer = new Timer();
        this.telemetryTimer.schedule(new BindUiHandlerCallback(this), 0, refresh);
    }

    /**
     * Once-a-second task, started in start() and cancelled only by destroy(), so pause() leaves it
     * running.
     */
    private void startSecondTimer() {
        long period = 1000;
        if (this.secondTimer != null) {
            this.secondTimer.cancel();
        }
        this.secondTimer = new Timer();
        this.secondTimer.schedule(new BindHandlerCallback(this), 0, period);
    }

    /**
     * goHomeAlertShown stops updateElectricity from reopening the dialog. The 10-second countdown
     * is driven by message 12, first sent after one second.
     */
    private void showGoHomeDialog() {
        if (this.goHomeDialog == null) {
            if (this.goHomeDialog == null) {
                this.dialogBuilder = new AlertDialog.Builder(this.context, dji.gs.StyleIds.dialog);
                this.dialogBuilder.setTitle(dji.gs.ResourceIds.gs_electriciry_go_home_after_10s);
                this.dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
                this.dialogBuilder.setMessage(dji.gs.ResourceIds.gs_electriciry_go_home_msg);
                this.dialogBuilder.setNegativeButton(dji.gs.ResourceIds.gs_electriciry_go_home_cancel, new GoHomeCancelListener(this));
                this.dialogBuilder.setPositiveButton(dji.gs.ResourceIds.gs_electriciry_go_home_now, new GoHomeNowListener(this));
                this.goHomeDialog = this.dialogBuilder.create();
                this.goHomeDialog.show();
            }
            this.countdownSeconds = 10;
            this.goHomeAlertShown = true;
            this.handler.sendMessageDelayed(this.handler.obtainMessage(12, Integer.valueOf(0)), 1000);
        }
    }

    /**
     * Slot 1 at -2 shows the raw percent, unless field byte 0 is -1, which returns early. The
     * lower and upper marks from slots 4 and 5 are capped at the battery value, so battery 40 with
     * marks 30 and 50 gives 40, 30, 40. Slot 1 holds seconds, so 754 shows as 12 minutes, and -1
     * shows dashes. Slot 7 at 1 opens the go-home dialog.
     */
    final void updateElectricity() {
        if (ControllerTcpClient.getInstance().isPushEnabled()) {
            if (CameraStateManager.getCalibrationValue(1) == -2.0d) {
                if (CameraStateManager.getFieldByte(0) == -1) {
                    return;
                }
                int battery = CameraStateManager.getFieldByte(0);
                this.stateBar.setElectricityLevel(battery);
            }
            int battery = CameraStateManager.getFieldByte(0);
            int minBattery = (int) CameraStateManager.getCalibrationValue(4);
            int maxBattery = (int) CameraStateManager.getCalibrationValue(5);
            int remainingMinutes = CameraStateManager.getCalibrationValue(1) != -1.0d ?
                    (int) (CameraStateManager.getCalibrationValue(1) / 60.0d) : -1;
            if (battery < minBattery) {
                minBattery = battery;
            }
            if (battery < maxBattery) {
                maxBattery = battery;
            }
            if (battery >= 0 && battery <= 100 &&
                    minBattery >= 0 && minBattery <= 100 &&
                    maxBattery >= 0 && maxBattery <= 100) {
                this.stateBar.setElectricityProgress(battery, minBattery, maxBattery);
            }
            String remainingText = remainingMinutes == -1 ?
                    "--" + this.context
                            .getString(dji.gs.ResourceIds.gs_electriciry_time_unit)
                    : remainingMinutes + this.context
                    .getString(dji.gs.ResourceIds.gs_electriciry_time_unit);
            this.stateBar.setElectricityText(remainingText);
            if (CameraStateManager.getCalibrationValue(7) == 1.0d && !this.goHomeAlertShown) {
                this.showGoHomeDialog();
            }
        }
    }

    boolean defaultEnabled = true;

    /**
     * Runs ResumeFlyRunnable with the callback on a new thread, so the caller never blocks.
     */
    public void startUpload(ResultCallback callback) {
        new Thread(new ResumeFlyRunnable(this, callback)).start();
    }

    /**
     * Runs TakeoffCheckRunnable with the delay and callback on a new thread.
     */
    public void startUploadAt(ResultCallback callback, int delay) {
        new Thread(new TakeoffCheckRunnable(this, delay, callback)).start();
    }

    /**
     * EDIT and BACKEDIT both store EDIT but show different bars. PAUSE and FLY are never stored.
     * When unlocked, they first switch to GOING, which also unlocks. Then, only if the mode
     * differs from lastFlightState, PAUSE starts the heartbeat and shows the fly state, while FLY
     * hides it.
     */
    public void setMode(MissionState missionState) {
        switch (missionState) {
            case EDIT:
                this.stateBar.setSpeedButtonEnabled(true);
                this.missionState = missionState;
                this.viewManager.showEditBar();
                this.missionManager.selectWaypoint(0);
                break;
            case BACKEDIT:
                this.stateBar.setSpeedButtonEnabled(true);
                this.missionState = MissionState.EDIT;
                this.viewManager.showFlyOrPreview();
                this.missionManager.selectWaypoint(0);
                break;
            case PREVIEW:
                this.stateBar.setSpeedButtonEnabled(false);
                this.missionState = missionState;
                this.viewManager.showPreview();
                break;
            case GOING:
                this.setLocked(false);
                this.stateBar.setSpeedButtonEnabled(false);
                this.missionState = missionState;
                this.viewManager.showFlyingBar();
                break;
            case PAUSE:
                if (!this.locked) {
                    this.setMode(MissionState.GOING);
                }
                if (this.isModeChanged()) {
                    DroneLink.startHeartbeat();
                    this.viewManager.setFlyStateOn();
                }
                break;
            case FLY:
                if (!this.locked) {
                    this.setMode(MissionState.GOING);
                }
                if (this.isModeChanged()) {
                    this.viewManager.setFlyStateOff();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Skipped while a map move is active, without push, or before waitForGps finishes. (0,0) and
     * (-1,-1) are ignored. The first valid fix sends message 9. A later move of more than 5 m
     * sends message 10, but during a GOING flight only when missionActive is true.
     * updateMissionState passes false.
     */
    public void updateHomePoint(boolean missionActive) {
        if (!EventView.moveActive && ControllerTcpClient.getInstance().isPushEnabled() && this.pointReady) {
            double latitude = CameraStateManager.getSensorValue(HOME_LA_INDEX);
            double longitude = CameraStateManager.getSensorValue(HOME_LO_INDEX);
            if ((latitude != 0.0d || longitude != 0.0d) && (latitude != -1.0d || longitude != -1.0d)) {
                LatLng2 next = new LatLng2(latitude, longitude);
                if (this.homePoint == null) {
                    this.homePoint = next;
                    this.handler.sendEmptyMessage(9);
                } else if (GeoUtils.distanceBetween(next, this.homePoint) > 5.0f &&
                        (!this.isFlyingState() || getSettings() != MissionState.GOING || missionActive)) {
                    this.homePoint = next;
                    this.handler.sendEmptyMessage(10);
                }
            }
        }
    }

    public boolean hasHomePoint() {
        return this.homePoint != null;
    }

    public MarkerManager getMissionManager() {
        return this.missionManager;
    }

    /**
     * Runs GoHomeRunnable with the callback on a new thread.
     */
    public void startDownload(ResultCallback callback) {
        new Thread(new GoHomeRunnable(this, callback)).start();
    }

    public void setInMission(boolean value) {
        this.inMission = value;
    }

    /**
     * The second timer starts first. stop() then clears running and inChina and starts the refresh
     * and telemetry timers. The ResetAndRefreshRunnable thread runs only on the first start of a
     * controller.
     */
    public void start() {
        this.startSecondTimer();
        this.stop();
        if (!this.initialized) {
            this.initialized = true;
            new Thread(new ResetAndRefreshRunnable(this)).start();
        }
    }

    boolean running;

    public void setRequestFlag(boolean value) {
        this.requestFlag = value;
    }

    /**
     * This restarts the refresh and telemetry timers rather than cancelling them; pause() is the
     * call that cancels them.
     */
    public void stop() {
        this.running = false;
        this.inChina = false;
        this.startRefreshTimer();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Cancels and drops both fast timers so a later start() builds new ones, and hides warnPanel
     * if it is showing.
     */
    public void pause() {
        this.running = true;
        if (this.telemetryTimer != null) {
            this.telemetryTimer.cancel();
            this.telemetryTimer.purge();
            this.telemetryTimer = null;
        }
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer.purge();
            this.refreshTimer = null;
        }
        if (this.warnPanel != null && this.warnPanel.isShowing()) {
            this.warnPanel.hideDialog();
        }
    }

    private boolean initialized = false;

    /**
     * Pending messages are removed before the handler is nulled, so none run after teardown.
     * Worker loops that check for a null handler, such as downloadWaypoints, end on their next
     * check.
     */
    public void destroy() {
        if (this.secondTimer != null) {
            this.secondTimer.cancel();
            this.secondTimer.purge();
            this.secondTimer = null;
        }
        new Thread(new ShutdownRunnable(this)).start();
        LoadingDialog.dismissInstance();
        this.warnPanel.release();
        this.soundPool.release();
        this.limitPanel = null;
        this.warnPanel = null;
        this.handler.removeCallbacksAndMessages(null);
        this.handler = null;
        this.context = null;
        this.inChina = false;
    }

    public boolean isInMission() {
        return inMission;
    }

    /**
     * Clearing requestFlag keeps updateMissionState from starting a download while UploadTask
     * runs.
     */
    public void startGoHomeCheck() {
        this.requestFlag = false;
        new UploadTask(this).execute();
    }

    public boolean isWaypointReady() {
        return waypointReady;
    }

    boolean dirty;

    /**
     * Re-reads the current mode on every call and compares it with the last mode that
     * updateMissionState stored.
     */
    public boolean isModeChanged() {
        return this.lastFlightState != this.getDroneMode();
    }

    protected boolean enabled = false;

    /**
     * Returns -1 without push, simulatorState in the simulator, and otherwise
     * StatusReader.getProgress().
     */
    public int getDroneMode() {
        if (!ControllerTcpClient.getInstance().isPushEnabled()) {
            return -1;
        } else if (AppConfig.simulator) {
            return this.simulatorState;
        } else {
            return StatusReader.getProgress();
        }
    }

    /**
     * On a real link the target comes from AttitudeReader.getMode(). In the simulator, each call
     * advances the simulated index first.
     */
    public int getCurrentIndex() {
        if (!AppConfig.simulator) {
            return AttitudeReader.getMode();
        } else {
            this.advanceIndex();
            return this.currentIndex;
        }
    }

    /**
     * Any state other than GOING resets both counters. In GOING, every 30th call moves one
     * waypoint forward and stops at the last one; with 4 waypoints, the index reaches 3 after 90
     * calls and stays there.
     */
    public void advanceIndex() {
        if (missionState != MissionState.GOING) {
            this.currentIndex = 0;
            this.goingTicks = 0;
        } else {
            ++this.goingTicks;
            if (this.goingTicks == 30) {
                this.goingTicks = 0;
                if (this.currentIndex < this.missionManager.getWaypointCount() - 1) {
                    ++this.currentIndex;
                }
            }
        }
    }

    @Override
    public MissionState getSettings() {
        return this.missionState;
    }

}
