/*
 * Reads an integer result from DroneLink.getPointCount and turns it into go-home handling on the
 * controller's handler. In demo mode the result is fixed at 21, the accepted case, and DroneLink
 * is not called. The value 21 marks the controller as in a mission, posts GoHomePostRunnable and
 * reports MissionState.GOING. The values 0 and 22, and any other value, send a message with what 5
 * carrying a text. The optional callback then receives true only for 21.
 */
package dji.gs.control;

import dji.gs.AppConfig;
import dji.gs.ResourceIds;
import app.geo.GeoUtils;
import dji.midware.camera.DroneLink;
import com.dji.util.callback.ResultCallback;

class GoHomeRunnable implements Runnable {
    final GroundStationController controller;
    private final ResultCallback callback;

    GoHomeRunnable(GroundStationController groundStationController, ResultCallback resultCallback) {
        this.controller = groundStationController;
        this.callback = resultCallback;
    }

    @Override
    public void run() {
        int pointCount;
        boolean z = false;
        if (AppConfig.demoMode) {
            pointCount = 21;
        } else {
            pointCount = DroneLink.getPointCount();
        }
        switch (pointCount) {
            case 0:
                // Result 0 sends the overtime text, with the go-home action name filled in as its
                // argument.
                this.controller.handler.sendMessage(this.controller.handler.obtainMessage(5, GeoUtils.getFormattedString(this.controller.context, ResourceIds.gs_manager_overtime, GeoUtils.getString(this.controller.context, ResourceIds.gs_manager_do_gohome))));
                break;
            case 21:
                // inMission is set before anything is queued. The post and the what 4 message both
                // enter the handler with no delay, so GoHomePostRunnable runs before the GOING
                // state is handled.
                this.controller.inMission = true;
                this.controller.handler.post(new GoHomePostRunnable(this));
                this.controller.handler.sendMessage(this.controller.handler.obtainMessage(4, MissionState.GOING));
                z = true;
                break;
            case 22:
                this.controller.handler.sendMessage(this.controller.handler.obtainMessage(5, GeoUtils.getFormattedString(this.controller.context, ResourceIds.gs_manager_gps_not_ready, GeoUtils.getString(this.controller.context, ResourceIds.gs_manager_do_gohome))));
                break;
            default:
                // Any unlisted result is shown as a number; for example, a result of 5 gives the
                // gs_manager_error text formatted with 5.
                this.controller.handler.sendMessage(this.controller.handler.obtainMessage(5, GeoUtils.getFormattedString(this.controller.context, ResourceIds.gs_manager_error, Integer.valueOf(pointCount))));
                break;
        }
        // The callback may be null here, and it is called after the messages are queued, not after
        // the handler has processed them.
        if (this.callback != null) {
            this.callback.onResult(Boolean.valueOf(z));
        }
    }
}
