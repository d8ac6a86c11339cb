/*
 * Checks whether the drone can take an action by calling DroneLink.pausePoint(0), with 1 assumed
 * in demo mode. actionName is a string resource id whose text fills the messages, so one class
 * serves several commands. Result 1 is success. Results 0, 2 and 3 send the overtime,
 * machine-not-running and GPS-not-ready texts, and any other value sends the error text with the
 * number. Each problem goes to the controller's handler as a what 5 message, and the callback
 * receives true only for 1.
 */
package dji.gs.control;

import dji.gs.AppConfig;
import dji.gs.ResourceIds;
import app.geo.GeoUtils;
import dji.midware.camera.DroneLink;
import com.dji.util.callback.ResultCallback;

class TakeoffCheckRunnable implements Runnable {
    final GroundStationController controller;
    /**
     * Must be a string resource id such as ResourceIds.gs_manager_do_fly, because it is passed to
     * GeoUtils.getString.
     */
    private final int actionName;
    private final ResultCallback callback;

    TakeoffCheckRunnable(GroundStationController groundStationController, int i, ResultCallback resultCallback) {
        this.controller = groundStationController;
        this.actionName = i;
        this.callback = resultCallback;
    }

    @Override
    public void run() {
        int result;
        boolean z = false;
        if (AppConfig.demoMode) {
            result = 1;
        } else {
            result = DroneLink.pausePoint(0);
        }
        switch (result) {
            case 0:
                this.controller.handler.sendMessage(this.controller.handler.obtainMessage(5, GeoUtils.getFormattedString(this.controller.context, ResourceIds.gs_manager_overtime, GeoUtils.getString(this.controller.context, this.actionName))));
                break;
            case 1:
                z = true;
                break;
            case 2:
                this.controller.handler.sendMessage(this.controller.handler.obtainMessage(5, GeoUtils.getFormattedString(this.controller.context, ResourceIds.gs_manager_e_machine_not_running, GeoUtils.getString(this.controller.context, this.actionName))));
                break;
            case 3:
                this.controller.handler.sendMessage(this.controller.handler.obtainMessage(5, GeoUtils.getFormattedString(this.controller.context, ResourceIds.gs_manager_gps_not_ready, GeoUtils.getString(this.controller.context, this.actionName))));
                break;
            // For example, a result of 4 falls here and is shown as the gs_manager_error text with
            // 4, without the action name.
            default:
                this.controller.handler.sendMessage(this.controller.handler.obtainMessage(5, GeoUtils.getFormattedString(this.controller.context, ResourceIds.gs_manager_error, Integer.valueOf(result))));
                break;
        }
        // Called on every path without a null check, so a non-null callback is a precondition.
        this.callback.onResult(Boolean.valueOf(z));
    }
}
