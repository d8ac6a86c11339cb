/*
 * Runs account registration on a background thread with the username and password held by the
 * activity. The activity's progress dialog is shown on the UI thread before the background work
 * starts.
 */
package com.dji.SettingUtil;

import android.os.AsyncTask;

public class AccountRegisterTask extends AsyncTask {
   final AccoutRegisterActivity activity;

   public AccountRegisterTask(AccoutRegisterActivity activity) {
      this.activity = activity;
   }

   protected Void register(Void... params) {
      this.activity.accountService.register(this.activity.username, this.activity.password);
      return null;
   }

   protected Object doInBackground(Object... params) {
      return register();
   }

   protected void onPreExecute() {
      super.onPreExecute();
      this.activity.progressDialog.show();
   }
}
