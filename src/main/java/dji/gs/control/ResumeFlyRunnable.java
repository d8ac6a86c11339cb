/*
 * Resumes a paused flight by calling DroneLink.pausePoint(1), or by taking 1 as the result in demo
 * mode, and maps that integer onto a message. Result 1 is success. Result 0 sends the overtime
 * text and 2 sends the gps_not_ready text, both filled with the resume-fly action name. Any other
 * value sends the error text with the number. Problems go to the controller's handler as what 5
 * messages, and the callback always gets the boolean outcome.
 */
package dji.gs.control;

import dji.gs.AppConfig;
import dji.gs.ResourceIds;
import app.geo.GeoUtils;
import dji.midware.camera.DroneLink;
import com.dji.util.callback.ResultCallback;

class ResumeFlyRunnable implements Runnable {
    final GroundStationController controller;
    private final ResultCallback callback;

    ResumeFlyRunnable(GroundStationController groundStationController, ResultCallback resultCallback) {
        this.controller = groundStationController;
        this.callback = resultCallback;
    }

    @Override
    public void run() {
        int result;
        boolean z = false;
        if (AppConfig.demoMode) {
            result = 1;
        } else {
            result = DroneLink.pausePoint(1);
        }
        // The codes here differ from TakeoffCheckRunnable: 2 means GPS not ready in this class but
        // means the machine is not running in that one.
        switch (result) {
            case 0:
                this.controller.handler.sendMessage(this.controller.handler.obtainMessage(5, GeoUtils.getFormattedString(this.controller.context, ResourceIds.gs_manager_overtime, GeoUtils.getString(this.controller.context, ResourceIds.gs_manager_do_resumefly))));
                break;
            case 1:
                z = true;
                break;
            case 2:
                this.controller.handler.sendMessage(this.controller.handler.obtainMessage(5, GeoUtils.getFormattedString(this.controller.context, ResourceIds.gs_manager_gps_not_ready, GeoUtils.getString(this.controller.context, ResourceIds.gs_manager_do_resumefly))));
                break;
            default:
                this.controller.handler.sendMessage(this.controller.handler.obtainMessage(5, GeoUtils.getFormattedString(this.controller.context, ResourceIds.gs_manager_error, Integer.valueOf(result))));
                break;
        }
        // The callback is invoked without a null check, so this runnable needs a non-null
        // ResultCallback, unlike GoHomeRunnable.
        this.callback.onResult(Boolean.valueOf(z));
    }
}
