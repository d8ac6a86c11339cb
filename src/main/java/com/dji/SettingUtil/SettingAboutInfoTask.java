/*
 * Reads the product model and serial number from CameraStateManager on a background thread into
 * fields of the activity. Back on the UI thread, it shows each value in its own text view.
 */
package com.dji.SettingUtil;

import android.os.AsyncTask;

import com.common.AppLog;
import dji.midware.camera.CameraStateManager;

class SettingAboutInfoTask extends AsyncTask<Object, Object, Object> {
   final SettingAboutActivity activity;

   SettingAboutInfoTask(SettingAboutActivity activity) {
      this.activity = activity;
   }

   protected Object doInBackground(Object... params) {
      this.activity.versionInfo = CameraStateManager.getProductModel();
      this.activity.versionLabel = CameraStateManager.getSerialNumber();
      AppLog.log(this.activity.versionInfo + this.activity.versionLabel);
      return null;
   }

   protected void onPostExecute(Object result) {
      // A value equal to the empty string leaves the view's current text unchanged.
      if(!"".equals(this.activity.versionInfo)) {
         this.activity.cameraVersionText.setText(this.activity.versionInfo);
      }

      if(!"".equals(this.activity.versionLabel)) {
         this.activity.nazamVersionText.setText(this.activity.versionLabel);
      }

      super.onPostExecute(result);
   }
}
