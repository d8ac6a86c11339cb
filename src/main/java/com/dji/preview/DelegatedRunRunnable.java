/*
 * Each run refreshes the power view held by the owning battery timer task.
 */
package com.dji.preview;

class DelegatedRunRunnable implements Runnable {
    final ExtenderBatteryTimerTask owner;

    DelegatedRunRunnable(ExtenderBatteryTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.powerView.refresh();
    }
}
