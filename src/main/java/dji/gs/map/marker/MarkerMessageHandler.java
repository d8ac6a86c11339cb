/*
 * Turns messages on the AMap controller's handler into UI work: showing the info window or popup
 * at a screen point, or refreshing the markers. Both views are created lazily on first use, stored
 * on the controller and reused.
 */
package dji.gs.map.marker;

import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

import dji.gs.views.MarkerInfoPopup;
import dji.gs.views.MarkerInfoWindow;

class MarkerMessageHandler implements Handler.Callback {
    final AmapController amapController;

    MarkerMessageHandler(AmapController controller) {
        this.amapController = controller;
    }

    // what: 0 = info window at point, 1 = info popup at point, 2 = refresh markers
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (this.amapController.infoWindow == null) {
                    this.amapController.infoWindow = new MarkerInfoWindow(this.amapController.context, this.amapController, this.amapController.listener);
                }
                // msg.obj must be a Point for codes 0 and 1; any other object makes the cast
                // throw.
                this.amapController.infoWindow.showWithInfo(((Point) msg.obj).x, ((Point) msg.obj).y);
                break;
            case 1:
                if (this.amapController.infoPopup == null) {
                    this.amapController.infoPopup = new MarkerInfoPopup(this.amapController.context, this.amapController, this.amapController.listener);
                }
                this.amapController.infoPopup.show(((Point) msg.obj).x, ((Point) msg.obj).y);
                break;
            case 2:
                this.amapController.refreshMarkers();
                break;
            default:
                break;
        }
        // Returning false lets the Handler run its own handleMessage as well.
        return false;
    }
}
