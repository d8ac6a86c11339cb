/*
 * Builds a PointSettings from the current mission and sends it to the drone through an AsyncTask.
 * onPreExecute sets the controller's uploading flag on the main thread. The background step fills
 * controller.telemetry and sends it, or reports success in demo mode. On success the controller's
 * loadMission is called. On failure the flag is cleared and a what 5 message with the
 * upload-failure text is sent.
 */
package dji.gs.control;

import android.os.AsyncTask;

import dji.gs.AppConfig;
import dji.gs.ResourceIds;
import app.geo.GeoUtils;
import dji.midware.camera.DroneLink;
import dji.midware.camera.PointSettings;

class UploadTask extends AsyncTask<Void, Void, Boolean> {
    final GroundStationController controller;

    UploadTask(GroundStationController groundStationController) {
        this.controller = groundStationController;
    }

    @Override
    protected Boolean doInBackground(Void... voidArr) {
        return uploadSettings(voidArr);
    }

    protected Boolean uploadSettings(Void... voidArr) {
        // A new object replaces controller.telemetry on every upload, so values from an earlier
        // upload never carry over.
        this.controller.telemetry = new PointSettings();
        this.controller.telemetry.clockwise = false;
        // The last marker's index: 5 markers give pointIndex 4.
        this.controller.telemetry.pointIndex = this.controller.missionManager.getMarkerCount() - 1;
        this.controller.telemetry.radius = this.controller.mapView.getRadius();
        return AppConfig.demoMode ? Boolean.valueOf(true) : Boolean.valueOf(DroneLink.sendPointSettings(this.controller.telemetry));
    }

    @Override
    protected void onPostExecute(Boolean bool) {
        super.onPostExecute(bool);
        // On success uploading is not cleared here; loadMission runs next with the flag still
        // true.
        if (bool.booleanValue()) {
            this.controller.loadMission();
        } else {
            this.controller.uploading = false;
            this.controller.handler.sendMessage(this.controller.handler.obtainMessage(5, GeoUtils.getString(this.controller.context, ResourceIds.gs_manager_upload_task_fail)));
        }
    }

    @Override
    protected void onPreExecute() {
        this.controller.uploading = true;
    }
}
