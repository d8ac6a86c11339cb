/*
 * Background thread that calls getItemValue on the list view, posts an ApplySettingUiUpdater to
 * the UI thread, and logs once when the static loaded flag is still false.
 */
package com.dji.preview;

import android.app.Activity;

import com.common.AppLog;

class ApplySettingThread extends Thread {
    final SetListView listView;

    ApplySettingThread(SetListView paramSetListView) {
        listView = paramSetListView;
    }

    public void run() {
        listView.getItemValue();
        ((Activity) listView.context).runOnUiThread(new ApplySettingUiUpdater(this));

        if (!SetListView.loaded) {
            AppLog.info("设置为照相格式为 jpeg");

            SetListView.loaded = true;
        }
        super.run();
    }
}
