/*
 * Shows marker info views for messages sent to the Google map controller's handler: what 0 opens
 * the info window and what 1 the popup, each at the Point carried in msg.obj. Each view is built
 * on first use, kept on the controller and reused afterwards.
 */
package dji.gs.map.marker;

import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

import dji.gs.views.MarkerInfoPopup;
import dji.gs.views.MarkerInfoWindow;

class GoogleMessageHandler implements Handler.Callback {
    final GmapController gmapController;

    GoogleMessageHandler(GmapController controller) {
        this.gmapController = controller;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (this.gmapController.infoWindow == null) {
                    this.gmapController.infoWindow = new MarkerInfoWindow(this.gmapController.context, this.gmapController, this.gmapController.listener);
                }
                // msg.obj must be a Point here and in case 1; any other object makes the cast
                // throw.
                this.gmapController.infoWindow.showWithInfo(((Point) msg.obj).x, ((Point) msg.obj).y);
                break;
            case 1:
                if (this.gmapController.infoPopup == null) {
                    this.gmapController.infoPopup = new MarkerInfoPopup(this.gmapController.context, this.gmapController, this.gmapController.listener);
                }
                this.gmapController.infoPopup.show(((Point) msg.obj).x, ((Point) msg.obj).y);
                break;
        }
        // Returning false lets the Handler also run its own handleMessage; other what values pass
        // through untouched.
        return false;
    }
}
