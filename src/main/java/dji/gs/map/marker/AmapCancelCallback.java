/*
 * Sets the controller's finished flag once an AMap camera animation stops, so a completed
 * animation and a cancelled one look the same to the controller.
 */
package dji.gs.map.marker;

import com.amap.api.maps.AMap;

class AmapCancelCallback implements AMap.CancelableCallback {
    final AmapController amapController;

    AmapCancelCallback(AmapController controller) {
        this.amapController = controller;
    }

    @Override
    public void onCancel() {
        this.amapController.finished = true;
    }

    @Override
    public void onFinish() {
        this.amapController.finished = true;
    }
}
