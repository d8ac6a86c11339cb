/*
 * Sets the Google map controller's finished flag once a camera animation stops, whether it
 * completed or was cancelled, so the controller treats both alike.
 */
package dji.gs.map.marker;

import com.google.android.gms.maps.GoogleMap;

class GoogleCancelCallback implements GoogleMap.CancelableCallback {
    final GmapController gmapController;

    GoogleCancelCallback(GmapController controller) {
        this.gmapController = controller;
    }

    @Override
    public void onCancel() {
        this.gmapController.finished = true;
    }

    @Override
    public void onFinish() {
        this.gmapController.finished = true;
    }
}
