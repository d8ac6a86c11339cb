/*
 * Runs the login call on a background thread with the username and password held by the accounts
 * activity. Its progress dialog is shown before the background work starts.
 */
package com.dji.SettingUtil;

import android.os.AsyncTask;

public class AccountsLoginTask extends AsyncTask {
   final AccoutsActivity activity;

   public AccountsLoginTask(AccoutsActivity activity) {
      this.activity = activity;
   }

   protected Void login(Void... params) {
      this.activity.accountService.login(this.activity.username, this.activity.password);
      return null;
   }

   protected Object doInBackground(Object... params) {
      return login();
   }

   protected void onPreExecute() {
      super.onPreExecute();
      this.activity.progressDialog.show();
   }
}
