/*
 * Runnable whose run only calls DroneLink.disableTracking and makes no change to the controller's
 * fields.
 */
package dji.gs.control;

import dji.midware.camera.DroneLink;

class ShutdownRunnable implements Runnable {
    final GroundStationController controller;

    ShutdownRunnable(GroundStationController groundStationController) {
        this.controller = groundStationController;
    }

    @Override
    public void run() {
        DroneLink.disableTracking();
    }
}
