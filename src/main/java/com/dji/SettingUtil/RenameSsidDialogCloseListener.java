/*
 * Close handler that dismisses the activity's confirmation popup and then clears the field holding
 * it, so the popup must be non-null when clicked.
 */
package com.dji.SettingUtil;

import android.view.View;

class RenameSsidDialogCloseListener implements View.OnClickListener {
   final RenameSsidActivity activity;

   RenameSsidDialogCloseListener(RenameSsidActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.confirmPopup.dismiss();
      this.activity.confirmPopup = null;
   }
}
