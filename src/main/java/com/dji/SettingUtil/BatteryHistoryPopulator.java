/*
 * Adds a history section to the battery info screen on the UI thread. It adds a title row, then
 * one row per sensor value showing its record number and the activity's warning text for that
 * value. In every case it ends by posting message 2 to the activity's handler after 500 ms.
 */
package com.dji.SettingUtil;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dji.vision.R;

import app.geo.GeoUtils;
import dji.midware.camera.CameraStateManager;

class BatteryHistoryPopulator implements Runnable {
    final BatteryHistoryThread hostThread;

    BatteryHistoryPopulator(BatteryHistoryThread hostThread) {
        this.hostThread = hostThread;
    }

    @Override
    public void run() {
        // A null array skips the whole section, while an empty array adds only the title row.
        int[] sensorValues = CameraStateManager.getSensorValues();
        if (sensorValues != null) {
            // Passing batteryInfoLayout as the root attaches the new row and returns that root, so
            // its last child is the row just added.
            ViewGroup title = (ViewGroup) this.hostThread.activity.inflater.inflate(R.layout.activity_battery_info_item_title, this.hostThread.activity.batteryInfoLayout);
            ((TextView) ((ViewGroup) title.getChildAt(title.getChildCount() - 1)).findViewById(R.id.battery_info_item_title_tv)).setText(R.string.History);

            for (int i = 0; i < sensorValues.length; i++) {
                ViewGroup ViewgroupOne = (ViewGroup) this.hostThread.activity.inflater.inflate(R.layout.activity_battery_info_item_one, this.hostThread.activity.batteryInfoLayout);
                TextView BatteryInfoRecord = (TextView) ((ViewGroup) ViewgroupOne.getChildAt(ViewgroupOne.getChildCount() - 1)).findViewById(R.id.Battery_Info_Item_One_Tv);
                // Numbering starts at 1, so sensorValues[0] is shown as record 1.
                String Recordindex = GeoUtils.getFormattedString(this.hostThread.activity.appContext, R.string.Record_Index, Integer.valueOf(i + 1));
                String recordLine = String.format("%s\n", Recordindex);
                String finalmsg = String.format("%s%s", recordLine, this.hostThread.activity.getBatteryWarning(sensorValues[i]));
                BatteryInfoRecord.setText(finalmsg);
            }
        }
        this.hostThread.activity.handler.sendMessageDelayed(this.hostThread.activity.handler.obtainMessage(2, null), 500);
    }
}
