/*
 * Clears the controller's reopenInProgress flag and then calls reopenGs, so reopenGs always starts
 * with that flag false.
 */
package dji.gs.control;

class ResetStateRunnable implements Runnable {
    final GroundStationController controller;

    ResetStateRunnable(GroundStationController groundStationController) {
        this.controller = groundStationController;
    }

    @Override
    public void run() {
        this.controller.reopenInProgress = false;
        this.controller.reopenGs();
    }
}
