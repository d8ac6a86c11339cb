/*
 * Runnable that calls the about activity's onVersionChecked; the version check task posts it to
 * the main handler.
 */
package com.dji.SettingUtil;

class SettingAboutCheckRunnable implements Runnable {
   final SettingAboutActivity activity;

   SettingAboutCheckRunnable(SettingAboutActivity activity) {
      this.activity = activity;
   }

   public void run() {
      this.activity.onVersionChecked();
   }
}
