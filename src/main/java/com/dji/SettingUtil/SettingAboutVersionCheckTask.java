/*
 * Checks for a newer version in the background. It shows a progress message, calls
 * fetchLatestVersion off the UI thread, then posts updateRunnable to the main handler after 10 ms
 * so that the follow-up runs on that handler's thread.
 */
package com.dji.SettingUtil;

import android.os.AsyncTask;
import android.util.Log;

import com.dji.vision.R;
import com.common.AppLog;

public class SettingAboutVersionCheckTask extends AsyncTask {
   final SettingAboutActivity activity;

   public SettingAboutVersionCheckTask(SettingAboutActivity activity) {
      this.activity = activity;
   }

   protected Void checkVersion(Void... params) {
      Log.d("SettingAboutActivity", "doInBackground");
      this.activity.fetchLatestVersion();
      AppLog.log("SettingAboutActivity getServerVerCode done");
      this.activity.mainHandler.postDelayed(this.activity.updateRunnable, 10L);
      return null;
   }

   protected Object doInBackground(Object... params) {
      return checkVersion((Void[]) params);
   }

   protected void onPreExecute() {
      Log.d("SettingAboutActivity", "onPreExecute");
      super.onPreExecute();
      this.activity.progressDialog.setMessage(this.activity.getResources().getString(R.string.about_checking_new_version));
      // Touching outside the dialog does not close it while the check is running.
      this.activity.progressDialog.setCanceledOnTouchOutside(false);
      this.activity.progressDialog.show();
   }
}
