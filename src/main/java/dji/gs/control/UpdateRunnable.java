/*
 * Runnable that calls the controller's retryDownload each time it runs, so a download retry can be
 * queued as a task.
 */
package dji.gs.control;

class UpdateRunnable implements Runnable {
    final GroundStationController controller;

    UpdateRunnable(GroundStationController groundStationController) {
        this.controller = groundStationController;
    }

    @Override
    public void run() {
        this.controller.retryDownload();
    }
}
