/*
 * Click handler that hides the soft keyboard on the accounts screen. It uses the email field's
 * window token to pick the window whose input should close.
 */
package com.dji.SettingUtil;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class AccountsHideKeyboardListener implements View.OnClickListener {
   final AccoutsActivity activity;

   AccountsHideKeyboardListener(AccoutsActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      InputMethodManager imm = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(this.activity.emailEdit.getWindowToken(), 0);
   }
}
