/*
 * Shows the flight-state bar: a status text, an attitude panel, a back button and a home-point
 * ring icon. It also keeps the aircraft's home point following the phone's GPS position. onResume
 * reads the distance unit, registers for orientation events that update heading, and starts two
 * timers whose tasks run off the UI thread; onPause cancels them and unregisters. refreshHomePoint
 * checks settings, link state, GPS accuracy, flight mode, range and no-fly zones before sending
 * the phone position as home point, recording success in homeReady. Image and visibility changes
 * go through runOnUiThread, and the three warning dialogs share the single alertDialog slot.
 */
package com.dji.preview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dji.vision.R;
import com.utils.DeviceUtil;
import com.utils.DisplayUtil;
import com.util.GpsTracker;

import dji.gs.GsMain;
import dji.gs.Config;
import dji.midware.camera.CameraStateManager;
import dji.midware.camera.ControllerTcpClient;
import dji.midware.camera.StatusReader;
import dji.midware.natives.FlyForbid;
import dji.midware.natives.FlyForbid.FlyForbidParam;

import java.util.Timer;

public class GsFlyStateBarView extends RelativeLayout implements
        SensorEventListener {

    long fastIntervalMs = 300;
    long slowIntervalMs = 500;
    double currentAltitude;
    ImageView arrowView;
    // variables about distance unit
    settings.DistanceUnit unitMode;
    double targetDistance;
    private SensorManager sensorManager;
    RelativeLayout targetLayout;
    int statusCode;
    // aircraft yaw (sensor 5), written by SensorPollTimerTask
    double unusedValue;
    private ImageButton backButton;
    private GpsTracker gpsTracker;
    Timer refreshTimer;
    GsMain activity;
    private RelativeLayout attitudeLayout;
    AttitudeView attitudeView;
    // status text on the bar
    TextView statusText;
    ImageView homePointView;
    double distanceMeters;
    double aircraftBearing;
    double lastBearing;
    /**
     * Azimuth from the orientation sensor in whole degrees, written by onSensorChanged.
     */
    int heading = 0;
    /**
     * Built with the Looper of the thread that constructs the view; refreshHomePoint posts its
     * one-second follow-up tasks here.
     */
    private Handler uiHandler = new Handler(new FlyStateMessageCallback(this));

    /**
     * Non-null once the attitude popup has been shown; showAttitudeDialog does nothing while it is
     * set.
     */
    PopupWindow attitudePopup;
    /**
     * Proposed altitude in metres for the attitude dialog, kept within 20..500.
     */
    float attitudeTarget = 0;
    float homeAltitude;
    /**
     * Indexes 0 and 1 are read as aircraft latitude and longitude, 2 and 3 as the last phone
     * latitude and longitude; refreshHomePoint skips its update while any of them is exactly 0.
     */
    double coordinates[] = new double[4];
    /**
     * True after sendHomePoint returned 0, until a later check clears it; it gates the warning
     * tasks and the skip-resend check.
     */
    private boolean homeReady = false;
    /**
     * Poor-accuracy readings counted while homeReady is true; the third one drops the home point.
     */
    private double stableCount = 0;
    private Timer popupTimer;
    /**
     * One slot shared by all warning dialogs; each show method does nothing while it is non-null.
     */
    Dialog alertDialog;
    /**
     * Returned by getMode in the simulator; 2 lies in the 1..3 range that refreshHomePoint
     * accepts.
     */
    private int defaultMode = 2;

    public GsFlyStateBarView(Context context) {
        super(context);
        initView(context);
    }

    public GsFlyStateBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 计算两点间角度的函数
     *
     * @param la1 当前纬度
     * @param lo1 当前经度
     * @param la2 目标纬度
     * @param lo2 目标经度
     */
    final float bearingTo(double la1, double lo1, double la2, double lo2) {
        // The straight-line distance is also stored in distanceMeters, so callers get both values
        // from one call; coincident points return bearing 0.
        float[] dis = new float[1];
        Location.distanceBetween(la1, lo1, la2, lo2, dis);
        distanceMeters = dis[0];
        if (distanceMeters <= 0) {
            return 0;
        }

        // The total is saved first because the second distanceBetween call overwrites dis[0] with
        // the east-west leg measured along the target latitude.
        float dis2 = dis[0];
        Location.distanceBetween(la2, lo1, la2, lo2, dis);
        double r;
        // asin of east-west leg over total is the angle between the line and the north-south axis,
        // 0 to 90 degrees; a target 45 degrees off that axis gives r near 45.
        r = Math.toDegrees(Math.asin(dis[0] / dis2));

        // 转换到360范围
        if (lo2 > lo1) {
            // The quadrant mapping turns r into the compass bearing, clockwise from north, of the
            // first point as seen from the second: a target north-east gives 45 + 180 = 225,
            // south-east 360 - 45 = 315, north-west 180 - 45 = 135, south-west keeps 45, and due
            // east (equal latitudes) gives 360 - 90 = 270.
            if (la2 > la1) {
                r += 180;
            } else {
                r = 360 - r;
            }
        } else {
            if (la2 > la1) {
                r = 180 - r;
            }
        }

        return (float) r;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 320 dp at density 2.0 gives
     * 640.5, truncated to 640.
     */
    private int dpToPx(Context context, float paramFloat) {
        return (int) (0.5F + paramFloat
                * context.getResources().getDisplayMetrics().density);
    }

    final void showAttitudeDialog() {
        if (attitudePopup == null) {
            // Starts from the current altitude clamped to 20..500: an altitude of 8 starts at 20,
            // 730 starts at 500.
            attitudeTarget = (float) currentAltitude;
            // 最低高度
            if (attitudeTarget < 20) {
                attitudeTarget = 20f;
            }

            if (attitudeTarget > 500) {
                attitudeTarget = 500f;
            }

            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup contentView = (ViewGroup) inflater.inflate(
                    R.layout.set_attitude_dialog, null, true);
            final int width = dpToPx(activity, 320);
            final int height = dpToPx(activity, 240);
            // Focusable and not outside-touchable, the popup takes key input and ignores touches
            // outside it; it is centred on the activity's my_content_view.
            attitudePopup = new PopupWindow(contentView);
            attitudePopup.setWidth(width);
            attitudePopup.setHeight(height);
            attitudePopup.setOutsideTouchable(false);
            attitudePopup.setFocusable(true);
            attitudePopup.setAnimationStyle(R.style.PopupZoomAnimation);

            attitudePopup.showAtLocation(
                    (View) activity.findViewById(R.id.my_content_view), Gravity.CENTER,
                    0, 0);

            attitudePopup.update();

            final Button btn = (Button) contentView
                    .findViewById(R.id.SettingAttitueOkBtn);
            Button closeButton = (Button) contentView
                    .findViewById(R.id.SettingAttitueCloseButton);

            TextView current = (TextView) contentView
                    .findViewById(R.id.SettingAttitueCurrentTV);
            TextView targetTV = (TextView) contentView
                    .findViewById(R.id.SettingAttitueNewTV);

            // Feet are shown by multiplying by 3.3 for display only: a 20 m target shows as
            // 66.0ft, while attitudeTarget stays in metres.
            if (unitMode == settings.DistanceUnit.IMPERIAL) {
                targetTV.setText(String.format("%.1fft", attitudeTarget * 3.3f));
            } else {
                targetTV.setText(String.format("%.1fm", attitudeTarget));
            }

            // The current-altitude text is not set here; its view is handed to AltitudeFetchTask.
            new AltitudeFetchTask(this, current).execute();

            closeButton.setOnClickListener(new ResetDialogClickListener(this));
            btn.setOnClickListener(new RetryGoHomeClickListener(this));
        }
    }

    /**
     * 计算指定点位是否在禁飞区内
     *
     * @param latDegrees 纬度
     * @param lngDegrees 经度
     * @param param 附近禁飞区数据
     * @return 是否在禁飞区内
     */
    private boolean isInForbidZone(double latDegrees, double lngDegrees,
                                   FlyForbidParam param) {
        boolean isInForbidZone = false;

        // A null result or non-positive count means no zones nearby, so the point counts as
        // outside.
        if (param == null || param.count <= 0) {
            return isInForbidZone;
        }

        // Each zone is a circle: the point is inside as soon as its distance to one centre is
        // within that zone's radius, so the loop stops at the first hit. ForbidLat, ForbidLon and
        // ForbidRadius must hold at least count entries.
        for (int i = 0; i < param.count; i++) {
            double distance = DeviceUtil.getDistance(latDegrees,
                    lngDegrees, param.ForbidLat[i], param.ForbidLon[i]);
            if (distance <= param.ForbidRadius[i]) {
                return true;
            }
        }

        return isInForbidZone;
    }

    final void showTooFarDialog() {
        // Not cancelable, so the back key and outside touches do not close it; while it is stored
        // in alertDialog the other warnings are skipped.
        if (alertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.info);
            builder.setMessage(R.string.Too_far_from_aircraft_cannot_update_homepoint);
            builder.setCancelable(false);

            builder.setPositiveButton(R.string.OK,
                    new ClearDialogClickListener(this));
            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    final void showForbidZoneDialog() {
        if (alertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.info);
            builder.setMessage(R.string.Enter_forbid_erea_cannot_update_homepoint);
            builder.setCancelable(false);

            builder.setPositiveButton(R.string.OK,
                    new CancelDialogClickListener(this));
            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    final void showGpsWeakDialog() {
        if (alertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.info);
            builder.setMessage(R.string.phone_gps_not_fine);
            builder.setCancelable(false);

            builder.setPositiveButton(R.string.OK,
                    new ConfirmDialogClickListener(this));
            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Update the home point from the phone position and refresh its icon.
     */
    final void refreshHomePoint() {
        // With following disabled the ring is hidden; every other path leaves it visible and only
        // changes its colour.
        if (!settings.ConnectionSettings.isHomePointFollowEnabled()) {
            this.setHomePointResource(R.drawable.yellow_ring);
            this.setHomePointVisible(false);
            homeReady = false;
            return;
        } else if (!ControllerTcpClient.getInstance().isPushEnabled()) {
            this.setHomePointResource(R.drawable.yellow_ring);
            this.setHomePointVisible(true);
            homeReady = false;
            return;
        }

        this.setHomePointVisible(true);

        // Sensor value 2 is truncated to int; readings below 6 stop the update before the phone
        // GPS is consulted.
        int type = (int) CameraStateManager.getSensorValue(2);
        if (type < 6) {
            homeReady = false;
            return;
        }

        if (gpsTracker != null) {
            if (!gpsTracker.canGetLocation()) {
                // Tracking is started so a later call can find a location; until then the ring
                // stays yellow.
                gpsTracker.startTracking();

                this.setHomePointResource(R.drawable.yellow_ring);
                this.setHomePointVisible(true);
                this.homeReady = false;
                return;
            }

            // No fix yet: tracking is restarted and the icon is left as it is.
            if (!gpsTracker.hasLocation()) {
                gpsTracker.startTracking();
                return;
            }

            // Accuracy above 20 counts as a poor fix; values above 0 up to 20 are accepted.
            float zlt = gpsTracker.getAccuracy();
            // 数据非法，跳过
            if (zlt <= 0) {
                return;
            }

            if (zlt > 20) {
                // A poor fix only matters once a home point was set. stableCount is reset only on
                // a send or when it reaches 3, so the third poor reading since the last send, not
                // necessarily in a row, clears homeReady, posts FlyStateBarDismissTask and turns
                // the ring yellow.
                if (homeReady) {
                    stableCount++;
                    if (stableCount == 3) {
                        homeReady = false;
                        stableCount = 0;

                        activity.runOnUiThread(new FlyStateBarDismissTask(this));
                        this.setHomePointResource(R.drawable.yellow_ring);
                        this.setHomePointVisible(true);
                    }
                }
            } else { // Good to go
                // Only modes 1, 2 and 3 allow a home point; getMode gives -1 without the push
                // link.
                int mode = getMode();
                if (mode != 1 && mode != 2 && mode != 3) {
                    this.setHomePointResource(R.drawable.yellow_ring);
                    this.setHomePointVisible(true);
                    homeReady = false;
                    return;
                }

                double lastPhoneLat = coordinates[2];
                double lastPhoneLon = coordinates[3];
                double aircraftLatitude = coordinates[0]; // latitude
                double aircraftLongitude = coordinates[1]; // longitude
                double lat = gpsTracker.getLatitude();
                double lon = gpsTracker.getLongitude();

                // A coordinate of exactly 0 is taken as unknown, so nothing is sent until aircraft
                // position, last phone position and current fix are all non-zero.
                boolean newPosition = true;

                if (lastPhoneLat == 0 || lastPhoneLon == 0)
                    newPosition = false;
                if (lat == 0 || lon == 0)
                    newPosition = false;
                if (aircraftLatitude == 0 || aircraftLongitude == 0)
                    newPosition = false;

                // 数据非法，跳过
                if (!newPosition) {
                    return;
                }

                // 判断和限飞区距离
                double d0 = DeviceUtil.getDistance(
                        lastPhoneLat, lastPhoneLon, lat, lon);
                // d0 is first the phone's move from its stored position. -2 means no limit:
                // calibration value 6 is used only when calibration value 1 is non-negative, and
                // only a positive limit is enforced; with a limit of 500, a move of 600 is
                // rejected.
                double maxFlightLimit = -2.0;
                if (CameraStateManager.getCalibrationValue(1) >= 0) {
                    maxFlightLimit = CameraStateManager.getCalibrationValue(6);
                }

                // No movement since the stored phone position means there is nothing new to send.
                if (d0 <= 0) {
                    return;
                }

                // 超过范围
                if (maxFlightLimit > 0 && d0 > maxFlightLimit) {
                    // The warning task is posted only while a home point is set, and clearing
                    // homeReady with it means it runs once per set point; either way nothing is
                    // sent.
                    if (homeReady) {
                        // 通知弹窗提示超过范围
                        activity.runOnUiThread(new FlyStateBarHideTask(this));
                        this.setHomePointResource(R.drawable.yellow_ring);
                        this.setHomePointVisible(true);
                        homeReady = false;
                    }
                    return;
                }

                // 验证是否在禁飞区内
                FlyForbidParam fp = new FlyForbidParam();
                // The native call takes longitude before latitude, while isInForbidZone takes
                // latitude first.
                FlyForbid.native_CheckNearForbidPoints(lon, lat, fp);

                boolean isForbidArea = isInForbidZone(lat, lon, fp);
                if (isForbidArea) {
                    if (homeReady) {
                        // 通知弹窗警告禁飞区
                        activity.runOnUiThread(new FlyStateBarShowTask(this));

                        this.setHomePointResource(R.drawable.yellow_ring);
                        this.setHomePointVisible(true);
                        homeReady = false;
                    }
                    return;
                }

                // d0 is reused for the aircraft-to-phone distance: a set home point is not resent
                // while the phone stays within 20 of the aircraft, while a phone 35 away triggers
                // a new send.
                d0 = DeviceUtil.getDistance(aircraftLatitude, aircraftLongitude, lat, lon);

                // 如果home点已设置，并且距离小于20米，就什么都不做
                if (homeReady && d0 <= 20) {
                    return;
                }

                // A return of 0 means success; both outcomes reset stableCount and post their
                // follow-up task on uiHandler one second later.
                int ret = CameraStateManager.sendHomePoint(lat, lon);
                if (ret == 0) { // Succeed
                    this.setHomePointResource(R.drawable.green_ring);
                    this.homeReady = true;
                    stableCount = 0;

                    if (uiHandler != null) {
                        uiHandler.postDelayed(new HomePointHideTask(this), 1000);
                    }
                } else { // Failed
                    this.setHomePointResource(R.drawable.yellow_ring);
                    this.homeReady = false;
                    stableCount = 0;

                    if (uiHandler != null) {
                        uiHandler.postDelayed(new HomePointResetTask(this), 1000);
                    }
                }
            } // end if-else
        } else {
            this.setHomePointResource(R.drawable.yellow_ring);
            this.setHomePointVisible(true);
            this.homeReady = false;
        }
    }

    /**
     * 获取当前模式的流程
     *
     * @return flymode
     */
    private int getMode() {
        // -1 lies outside the modes 1 to 3 that refreshHomePoint accepts, so a lost push link
        // blocks the update.
        if (!ControllerTcpClient.getInstance().isPushEnabled()) {
            return -1;
        }

        // In the simulator the fixed defaultMode is returned instead of the progress from
        // StatusReader.
        if (Config.simulator) {
            return defaultMode;
        }

        return StatusReader.getProgress();
    }

    public void HideOrShowLeftBar(boolean showLeftBar) {
        if (showLeftBar) {
            // statusText's visibility is the state for both views, so a call matching the current
            // state starts no animation.
            if (statusText.getVisibility() != VISIBLE) {
                Animation fadeIn = AnimationUtils.loadAnimation(activity,
                        R.anim.trans_in);
                attitudeLayout.startAnimation(fadeIn);
                attitudeLayout.setVisibility(VISIBLE);

                fadeIn = AnimationUtils.loadAnimation(activity,
                        R.anim.bottombar_trans_in);
                statusText.startAnimation(fadeIn);
                statusText.setVisibility(VISIBLE);
            }
        } else {
            if (statusText.getVisibility() == VISIBLE) {
                Animation fadeOut = AnimationUtils.loadAnimation(activity,
                        R.anim.trans_out);
                attitudeLayout.startAnimation(fadeOut);
                // INVISIBLE rather than GONE keeps both views' layout space, so the bar does not
                // reflow when hidden.
                attitudeLayout.setVisibility(INVISIBLE);

                fadeOut = AnimationUtils.loadAnimation(activity,
                        R.anim.bottombar_trans_out);
                statusText.startAnimation(fadeOut);
                statusText.setVisibility(INVISIBLE);
            }
        }
    }

    void initView(Context context) {
        inflate(context, R.layout.gsflystatebar, this);
        // The context must be a GsMain activity or this cast throws; activity then serves
        // resources, dialogs and runOnUiThread.
        activity = (GsMain) context;

        statusText = (TextView) findViewById(R.id.statebartextview);
        backButton = (ImageButton) findViewById(R.id.backBtn);
        statusText.setVisibility(INVISIBLE);
        statusText.setTextColor(Color.WHITE);

        // The text is fitted to 80% of 350 dp: if that converts to 700 px, it is fitted to 560 px;
        // multiplying before dividing keeps integer precision.
        int width = DisplayUtil.dipToPx(activity, 350);
        width = width * 8 / 10;
        DeviceUtil.fitTextSize(statusText, width,
                activity.getResources().getString(R.string.flystate_bar_text));

        statusText.setText(activity.getResources().getString(R.string.flystate_bar_text));

        attitudeView = (AttitudeView) this.findViewById(R.id.attitude_view);
        arrowView = (ImageView) findViewById(R.id.arrow_view);
        targetLayout = (RelativeLayout) findViewById(R.id.layout_target);

        attitudeLayout = (RelativeLayout) findViewById(R.id.phtantom_attitude_view);
        // Status text and attitude panel both start hidden; HideOrShowLeftBar reveals them
        // together.
        attitudeLayout.setVisibility(INVISIBLE);

        backButton.setOnClickListener(new BackClickListener(this));
        statusText.setOnClickListener(new FlyStateBarClickListener(this));

        // The orientation listener is registered in onResume, which runs right after the bar is
        // built, and unregistered in onPause.
        sensorManager = (SensorManager) activity
                .getSystemService(Context.SENSOR_SERVICE);

        homePointView = (ImageView) this.findViewById(R.id.gs_home_point_view);
    }

    public GpsTracker getGPSTracker() {
        return gpsTracker;
    }

    /**
     * Accuracy changes are ignored; only the event values are used.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onPause() {
        // Cancelling stops both polling tasks; a cancelled Timer cannot be rescheduled, which is
        // why onResume builds new ones.
        sensorManager.unregisterListener(this);
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if (popupTimer != null) {
            popupTimer.cancel();
            popupTimer.purge();
            popupTimer = null;
        }
    }

    public void onResume() {
        // onResume and onPause must alternate, because this creates new timers and a new sensor
        // registration without cancelling earlier ones.
        unitMode = settings.ConnectionSettings.getDistanceUnit();
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);

        // A daemon timer, so it does not keep the process alive: SensorPollTimerTask first runs
        // after 2000 ms, then every 100 ms.
        refreshTimer = new Timer(true);
        refreshTimer.schedule(new SensorPollTimerTask(this), 2000, 100);

        // Start refresh per 2s to get data.
        popupTimer = new Timer();
        // A non-daemon timer that runs RefreshTimerTask at once and then every 2000 ms on its own
        // thread.
        RefreshTimerTask task = new RefreshTimerTask(this);
        popupTimer.schedule(task, 0, 2000);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ORIENTATION:
                // values[0] is the azimuth in degrees; the int cast truncates, so 123.9 becomes
                // 123.
                heading = (int) values[0];
                break;
        }
    }

    public void setGPSTracker(GpsTracker tracker) {
        this.gpsTracker = tracker;
    }

    /**
     * runOnUiThread runs the task at once on the UI thread and posts it otherwise, so calls from
     * timer threads still change the image on the UI thread.
     */
    public void setHomePointResource(int id) {
        activity.runOnUiThread(new SetImageResourceTask(this, id));
    }

    public void setHomePointVisible(boolean visible) {
        activity.runOnUiThread(new SetVisibilityTask(this, visible));
    }
}
