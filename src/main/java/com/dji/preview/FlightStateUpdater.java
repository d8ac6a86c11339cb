package com.dji.preview;

import android.widget.RelativeLayout;

import com.common.AppGlobals;
import com.dji.vision.R;
import com.utils.DeviceUtil;
import com.utils.DisplayUtil;

/**
 * Redraws the flight-state panel from the values held in the poll task's panel. It changes views,
 * so it has to run on the UI thread.
 */
class FlightStateUpdater implements Runnable {
    final SensorPollTimerTask pollTask;

    FlightStateUpdater(SensorPollTimerTask sensorPollTimerTask) {
        this.pollTask = sensorPollTimerTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.pollTask.panel.pointerView.getLayoutParams();
        // width and width2 are the same: half the space left after the pointer. A margin of width
        // centres the pointer, and width + width2 puts it at the right end. Example: compass 300px
        // and pointer 40px give 130, so the margin runs from 130 to 260.
        int width = (this.pollTask.panel.compassView.getWidth() - this.pollTask.panel.pointerView.getWidth()) / 2;
        int width2 = (this.pollTask.panel.compassView.getWidth() - this.pollTask.panel.pointerView.getWidth()) / 2;
        // The pointer moves along the bar in proportion to the distance and stops at the limit
        if (dji.midware.camera.CameraStateManager.hasProductModel()) {
            // Beyond the limit the pointer is held at the right end.
            if (this.pollTask.panel.distance > this.pollTask.panel.extendedDistanceLimit) {
                layoutParams.leftMargin = width + width2;
            } else if (this.pollTask.panel.distance <= 100.0d) {
                // The first 100 of distance covers the first half of the track. Example with
                // width2 130: a distance of 50 gives 130 + 32.5, which truncates to 162.
                layoutParams.leftMargin = (int) (width + ((this.pollTask.panel.distance / 100.0d) * width2 * 0.5d));
            } else {
                // From 100 to 500 the distance covers the second half, after the integer half of
                // width2. Example: a distance of 300 gives 130 + 65 + 32.5, which truncates to
                // 227.
                layoutParams.leftMargin = (int) ((width + (width2 / 2)) + (((this.pollTask.panel.distance - 100.0d) / 400.0d) * width2 * 0.5d));
            }
        } else if (this.pollTask.panel.distance > this.pollTask.panel.distanceLimit) {
            layoutParams.leftMargin = width + width2;
        } else {
            // Linear scale from the centre to the right end. Example: half the limit gives 130 +
            // 65 = 195.
            layoutParams.leftMargin = (int) ((width2 * (this.pollTask.panel.distance / this.pollTask.panel.distanceLimit)) + width);
        }
        this.pollTask.panel.pointerView.setLayoutParams(layoutParams);
        // The 180-degree offset is added to roll before it is applied to the attitude view.
        this.pollTask.panel.attitudeView.setRotation((float) this.pollTask.panel.roll + 180.0f);
        this.pollTask.panel.attitudeView.setPitch(this.pollTask.panel.pitch, (int) this.pollTask.panel.roll);
        this.pollTask.panel.compassView.setRotation(this.pollTask.panel.heading - this.pollTask.panel.headingOffset);
        // Pointer angle is homeBearing - heading + 90. Example: heading 30 and bearing 120 give
        // 180 degrees.
        this.pollTask.panel.pointerView.setRotation(((-this.pollTask.panel.heading) + (float) this.pollTask.panel.homeBearing) + 90.0f);
        String string;
        if (this.pollTask.panel.distanceUnit == settings.DistanceUnit.IMPERIAL) {
            // The distance number is shown only when sensor value 2 is above 5. Otherwise the text
            // shows NA instead.
            if (dji.midware.camera.CameraStateManager.getSensorValue(2) > 5.0d) {
                // The cutoff is compared with the unconverted distance, so it is 6000 here but
                // 2000 in the metric branch.
                if (this.pollTask.panel.distance > 6000.0d) {
                    // 3.3 converts metres to feet and 2.23 converts m/s to mph. Example: 10 gives
                    // 33.0ft and 4 gives 8.9mph. Every branch sets positionValid to match
                    // whether a distance number is shown.
                    string = String.format(String.valueOf(MyApplication.getInstance().getString(R.string.flystate_bar_distance)) + ": " + MyApplication.getInstance().getString(R.string.NA) + "   " + MyApplication.getInstance().getString(R.string.flystate_bar_Altitude) + ": %.1fft   " + MyApplication.getInstance().getString(R.string.flystate_bar_Speed) + ":  %.1fmph", Double.valueOf(this.pollTask.panel.altitude * 3.3d), Double.valueOf(this.pollTask.panel.speed * 2.23d));
                    AppGlobals.positionValid = false;
                } else {
                    string = String.format(String.valueOf(MyApplication.getInstance().getString(R.string.flystate_bar_distance)) + ": %.1fft   " + MyApplication.getInstance().getString(R.string.flystate_bar_Altitude) + ": %.1fft   " + MyApplication.getInstance().getString(R.string.flystate_bar_Speed) + ":  %.1fmph", Double.valueOf(this.pollTask.panel.distance * 3.3d), Double.valueOf(this.pollTask.panel.altitude * 3.3d), Double.valueOf(this.pollTask.panel.speed * 2.23d));
                    AppGlobals.positionValid = true;
                }
            } else {
                string = String.format(String.valueOf(MyApplication.getInstance().getString(R.string.flystate_bar_distance)) + ": " + MyApplication.getInstance().getString(R.string.NA) + "   " + MyApplication.getInstance().getString(R.string.flystate_bar_Altitude) + ": %.1fft   " + MyApplication.getInstance().getString(R.string.flystate_bar_Speed) + ":  %.1fmph", Double.valueOf(this.pollTask.panel.altitude * 3.3d), Double.valueOf(this.pollTask.panel.speed * 2.23d));
                AppGlobals.positionValid = false;
            }
        } else if (dji.midware.camera.CameraStateManager.getSensorValue(2) > 5.0d) {
            if (this.pollTask.panel.distance > 2000.0d) {
                string = String.format(String.valueOf(MyApplication.getInstance().getString(R.string.flystate_bar_distance)) + ": " + MyApplication.getInstance().getString(R.string.NA) + "   " + MyApplication.getInstance().getString(R.string.flystate_bar_Altitude) + ": %.1fm   " + MyApplication.getInstance().getString(R.string.flystate_bar_Speed) + ":  %.1fm/s", Double.valueOf(this.pollTask.panel.altitude), Double.valueOf(this.pollTask.panel.speed));
                AppGlobals.positionValid = false;
            } else {
                string = String.format(String.valueOf(MyApplication.getInstance().getString(R.string.flystate_bar_distance)) + ": %.1fm   " + MyApplication.getInstance().getString(R.string.flystate_bar_Altitude) + ": %.1fm   " + MyApplication.getInstance().getString(R.string.flystate_bar_Speed) + ":  %.1fm/s", Double.valueOf(this.pollTask.panel.distance), Double.valueOf(this.pollTask.panel.altitude), Double.valueOf(this.pollTask.panel.speed));
                AppGlobals.positionValid = true;
            }
        } else {
            string = String.format(String.valueOf(MyApplication.getInstance().getString(R.string.flystate_bar_distance)) + ": " + MyApplication.getInstance().getString(R.string.NA) + "   " + MyApplication.getInstance().getString(R.string.flystate_bar_Altitude) + ": %.1fm   " + MyApplication.getInstance().getString(R.string.flystate_bar_Speed) + ":  %.1fm/s", Double.valueOf(this.pollTask.panel.altitude), Double.valueOf(this.pollTask.panel.speed));
            AppGlobals.positionValid = false;
        }
        // The text is fitted to 80% of 400dp before it is set. Example: at density 2 that is 800px
        // * 8 / 10 = 640px.
        int maxWidth = (DisplayUtil.dip2px(this.pollTask.panel.context, 400.0f) * 8) / 10;
        DeviceUtil.fitTextSize(this.pollTask.panel.stateText, maxWidth, string);
        this.pollTask.panel.stateText.setText(string);
    }
}
