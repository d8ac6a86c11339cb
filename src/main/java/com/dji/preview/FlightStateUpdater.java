/*
 * Turns the numbers held in the poll task's view into screen layout. It slides the pointer arrow
 * along the distance bar, rotates the attitude and target views, and writes one status line of
 * distance, altitude and speed in either metric or imperial units. Before the status line is set,
 * its text is fitted to 80% of 400 dp.
 */
package com.dji.preview;

import android.widget.RelativeLayout;

import com.common.AppGlobals;
import com.dji.vision.R;
import com.utils.DeviceUtil;
import com.utils.DisplayUtil;

/**
 * Redraws the flight-state panel from the values held in the poll task's view. It changes views,
 * so it has to run on the UI thread.
 */
class FlightStateUpdater implements Runnable {
    final SensorPollTimerTask pollTask;

    FlightStateUpdater(SensorPollTimerTask sensorPollTimerTask) {
        this.pollTask = sensorPollTimerTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.pollTask.view.arrowView.getLayoutParams();
        // width is the margin that centres the arrow in the bar, and width2 is that same
        // half-span. A margin of width + width2 puts the arrow flush with the right end, since it
        // equals the bar width minus the arrow width.
        int width = (this.pollTask.view.targetLayout.getWidth() - this.pollTask.view.arrowView.getWidth()) / 2;
        int width2 = (this.pollTask.view.targetLayout.getWidth() - this.pollTask.view.arrowView.getWidth()) / 2;
        // The pointer moves along the bar in proportion to the distance and stops at the limit
        if (dji.midware.camera.CameraStateManager.hasProductModel()) {
            // Distances above slowIntervalMs pin the arrow to the end. Up to 100 m fills the first
            // half of the span, and from 100 m the second half is scaled over 400 more. Example
            // with width2 = 200: 50 m gives width + 50, and 300 m gives width + 100 + 50.
            if (this.pollTask.view.distanceMeters > this.pollTask.view.slowIntervalMs) {
                layoutParams.leftMargin = width + width2;
            } else if (this.pollTask.view.distanceMeters <= 100.0d) {
                layoutParams.leftMargin = (int) (width + ((this.pollTask.view.distanceMeters / 100.0d) * width2 * 0.5d));
            } else {
                layoutParams.leftMargin = (int) ((width + (width2 / 2)) + (((this.pollTask.view.distanceMeters - 100.0d) / 400.0d) * width2 * 0.5d));
            }
        } else if (this.pollTask.view.distanceMeters > this.pollTask.view.fastIntervalMs) {
            layoutParams.leftMargin = width + width2;
        } else {
            // Otherwise the arrow moves linearly from the centre: distance 0 leaves it at width,
            // and half of fastIntervalMs adds width2 / 2.
            layoutParams.leftMargin = (int) ((width2 * (this.pollTask.view.distanceMeters / this.pollTask.view.fastIntervalMs)) + width);
        }
        this.pollTask.view.arrowView.setLayoutParams(layoutParams);
        this.pollTask.view.attitudeView.setRotation((float) this.pollTask.view.aircraftBearing + 180.0f);
        // The bearing is truncated to an int for setPitch, so 12.9 is passed as 12, while the
        // rotation above keeps the fraction.
        this.pollTask.view.attitudeView.setPitch(this.pollTask.view.statusCode, (int) this.pollTask.view.aircraftBearing);
        this.pollTask.view.targetLayout.setRotation((float) this.pollTask.view.unusedValue - this.pollTask.view.heading);
        this.pollTask.view.arrowView.setRotation(((-(float) this.pollTask.view.unusedValue) + (float) this.pollTask.view.homeAltitude) + 90.0f);
        String string;
        // Within each unit system, getSensorValue(2) must exceed 5 for a distance to be printed at
        // all; a reading of exactly 5.0 shows NA.
        if (this.pollTask.view.unitMode == settings.DistanceUnit.IMPERIAL) {
            if (dji.midware.camera.CameraStateManager.getSensorValue(2) > 5.0d) {
                // The cutoff is compared with the unconverted distance, 2000 m as in the metric
                // branch.
                if (this.pollTask.view.distanceMeters > 2000.0d) {
                    // 3.3 converts metres to feet and 2.23 converts m/s to mph. Example: 10 gives
                    // 33.0ft and 4 gives 8.9mph. Every branch sets positionValid to match
                    // whether a distance number is shown.
                    string = String.format(String.valueOf(MyApplication.getInstance().getString(R.string.flystate_bar_distance)) + ": " + MyApplication.getInstance().getString(R.string.NA) + "   " + MyApplication.getInstance().getString(R.string.flystate_bar_Altitude) + ": %.1fft   " + MyApplication.getInstance().getString(R.string.flystate_bar_Speed) + ":  %.1fmph", Double.valueOf(this.pollTask.view.currentAltitude * 3.3d), Double.valueOf(this.pollTask.view.targetDistance * 2.23d));
                    AppGlobals.positionValid = false;
                } else {
                    string = String.format(String.valueOf(MyApplication.getInstance().getString(R.string.flystate_bar_distance)) + ": %.1fft   " + MyApplication.getInstance().getString(R.string.flystate_bar_Altitude) + ": %.1fft   " + MyApplication.getInstance().getString(R.string.flystate_bar_Speed) + ":  %.1fmph", Double.valueOf(this.pollTask.view.distanceMeters * 3.3d), Double.valueOf(this.pollTask.view.currentAltitude * 3.3d), Double.valueOf(this.pollTask.view.targetDistance * 2.23d));
                    AppGlobals.positionValid = true;
                }
            } else {
                // With the sensor value at or below 5, the distance reads NA, but altitude and
                // speed are still printed.
                string = String.format(String.valueOf(MyApplication.getInstance().getString(R.string.flystate_bar_distance)) + ": " + MyApplication.getInstance().getString(R.string.NA) + "   " + MyApplication.getInstance().getString(R.string.flystate_bar_Altitude) + ": %.1fft   " + MyApplication.getInstance().getString(R.string.flystate_bar_Speed) + ":  %.1fmph", Double.valueOf(this.pollTask.view.currentAltitude * 3.3d), Double.valueOf(this.pollTask.view.targetDistance * 2.23d));
                AppGlobals.positionValid = false;
            }
        } else if (dji.midware.camera.CameraStateManager.getSensorValue(2) > 5.0d) {
            // Metric mirrors the imperial branches without conversion: a distance above 2000 m
            // reads NA.
            if (this.pollTask.view.distanceMeters > 2000.0d) {
                string = String.format(String.valueOf(MyApplication.getInstance().getString(R.string.flystate_bar_distance)) + ": " + MyApplication.getInstance().getString(R.string.NA) + "   " + MyApplication.getInstance().getString(R.string.flystate_bar_Altitude) + ": %.1fm   " + MyApplication.getInstance().getString(R.string.flystate_bar_Speed) + ":  %.1fm/s", Double.valueOf(this.pollTask.view.currentAltitude), Double.valueOf(this.pollTask.view.targetDistance));
                AppGlobals.positionValid = false;
            } else {
                // Example: distance 120.456, altitude 30 and speed 4.2 print as 120.5m, 30.0m and
                // 4.2m/s, because %.1f rounds to one decimal.
                string = String.format(String.valueOf(MyApplication.getInstance().getString(R.string.flystate_bar_distance)) + ": %.1fm   " + MyApplication.getInstance().getString(R.string.flystate_bar_Altitude) + ": %.1fm   " + MyApplication.getInstance().getString(R.string.flystate_bar_Speed) + ":  %.1fm/s", Double.valueOf(this.pollTask.view.distanceMeters), Double.valueOf(this.pollTask.view.currentAltitude), Double.valueOf(this.pollTask.view.targetDistance));
                AppGlobals.positionValid = true;
            }
        } else {
            string = String.format(String.valueOf(MyApplication.getInstance().getString(R.string.flystate_bar_distance)) + ": " + MyApplication.getInstance().getString(R.string.NA) + "   " + MyApplication.getInstance().getString(R.string.flystate_bar_Altitude) + ": %.1fm   " + MyApplication.getInstance().getString(R.string.flystate_bar_Speed) + ":  %.1fm/s", Double.valueOf(this.pollTask.view.currentAltitude), Double.valueOf(this.pollTask.view.targetDistance));
            AppGlobals.positionValid = false;
        }
        // Example: if 400 dp is 800 px, the text may use (800 * 8) / 10 = 640 px. Integer division
        // drops any fraction.
        int maxWidth = (DisplayUtil.dip2px(this.pollTask.view.activity, 400.0f) * 8) / 10;
        // The same string is passed to fitTextSize and then to setText.
        DeviceUtil.fitTextSize(this.pollTask.view.statusText, maxWidth, string);
        this.pollTask.view.statusText.setText(string);
    }
}
