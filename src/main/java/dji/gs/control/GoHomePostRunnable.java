/*
 * Runs on the controller's handler once a go-home result is accepted, calling startFlying,
 * updateHomePoint(true) and missionManager.onGoHome in that order.
 */
package dji.gs.control;

class GoHomePostRunnable implements Runnable {
    final GoHomeRunnable runnable;

    GoHomePostRunnable(GoHomeRunnable goHomeRunnable) {
        this.runnable = goHomeRunnable;
    }

    @Override
    public void run() {
        this.runnable.controller.startFlying();
        this.runnable.controller.updateHomePoint(true);
        this.runnable.controller.missionManager.onGoHome();
    }
}
