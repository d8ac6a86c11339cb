/*
 * Saves the current global coordinates as the last known location when both are non-zero. It then
 * reloads both globals from the saved preferences, so a zero reading is replaced by the last
 * stored pair.
 */
package com.dji.preview;

import com.common.AppGlobals;

class LastLocationThread extends Thread {
    final MainActivity activity;

    LastLocationThread(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        // A zero in either coordinate skips the save. For example, latitude 0.0 with longitude
        // 12.5 keeps the previously stored pair.
        if (!(AppGlobals.latitude == 0.0d || AppGlobals.longitude == 0.0d)) {
            this.activity.editor.putString("LastLatitude", String.valueOf(AppGlobals.latitude));
            this.activity.editor.putString("LastLontitude", String.valueOf(AppGlobals.longitude));
            this.activity.editor.commit();
        }
        String string = this.activity.sharedPref.getString("LastLatitude", "0");
        String string2 = this.activity.sharedPref.getString("LastLontitude", "0");
        // If nothing was ever saved, the default "0" parses to 0.0 and both globals stay at zero.
        AppGlobals.latitude = Double.valueOf(string).doubleValue();
        AppGlobals.longitude = Double.valueOf(string2).doubleValue();
    }
}
