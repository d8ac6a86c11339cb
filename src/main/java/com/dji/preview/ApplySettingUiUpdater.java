/*
 * Runs on the UI thread after ApplySettingThread, refreshing the list adapter and passing the
 * first setting item's productType and value to the activity's fcbOnSetComplete.
 */
package com.dji.preview;

class ApplySettingUiUpdater implements Runnable {
    final ApplySettingThread thread;

    ApplySettingUiUpdater(ApplySettingThread paramGetListSettingBackground) {
        thread = paramGetListSettingBackground;
    }

    public void run() {
        thread.listView.adapter.refresh();

        thread.listView.activity.fcbOnSetComplete((thread.listView.setItems.get(0)).productType, (thread.listView.setItems.get(0)).value);
    }
}
