/*
 * Runs the controller's waitForGps and then checkConnection, so the connection check starts only
 * after the waitForGps call has returned.
 */
package dji.gs.control;

class ResetAndRefreshRunnable implements Runnable {
    final GroundStationController controller;

    ResetAndRefreshRunnable(GroundStationController groundStationController) {
        this.controller = groundStationController;
    }

    @Override
    public void run() {
        this.controller.waitForGps();
        this.controller.checkConnection();
    }
}
