/*
 * Runnable that calls the controller's checkConnection each time it runs, so a connection check
 * can be queued as a task.
 */
package dji.gs.control;

class RefreshRunnable implements Runnable {
    final GroundStationController controller;

    RefreshRunnable(GroundStationController groundStationController) {
        this.controller = groundStationController;
    }

    @Override
    public void run() {
        this.controller.checkConnection();
    }
}
