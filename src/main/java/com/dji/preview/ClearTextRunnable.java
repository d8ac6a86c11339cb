/*
 * Blanks the latitude and longitude text views on the UI thread; TelemetryPollTask posts it while
 * pushing is disabled.
 */
package com.dji.preview;

class ClearTextRunnable implements Runnable {
    final TelemetryPollTask task;
    
    ClearTextRunnable(final TelemetryPollTask task) {
        super();
        this.task = task;
    }
    
    @Override
    public void run() {
        // Either view may be unset, and a null view is simply skipped.
        if (this.task.barView.latitudeText != null) {
            this.task.barView.latitudeText.setText((CharSequence)"");
        }
        if (this.task.barView.longitudeText != null) {
            this.task.barView.longitudeText.setText((CharSequence)"");
        }
    }
}
