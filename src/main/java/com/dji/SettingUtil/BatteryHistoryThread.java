/*
 * Background thread whose only work is to hand a BatteryHistoryPopulator to the activity's UI
 * thread, where the rows are inflated.
 */
package com.dji.SettingUtil;

class BatteryHistoryThread extends Thread {
    final BatteryInfoActivity activity;

    BatteryHistoryThread(BatteryInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new BatteryHistoryPopulator(this));
    }
}
