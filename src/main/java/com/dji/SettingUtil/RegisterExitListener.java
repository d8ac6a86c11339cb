/*
 * Dialog button handler that closes the registration screen. The transition override is called
 * right after finish, so the exit uses the push-left animations.
 */
package com.dji.SettingUtil;

import android.content.DialogInterface;

import com.dji.vision.R;

class RegisterExitListener
  implements DialogInterface.OnClickListener
{
	final AccoutRegisterActivity activity;
  RegisterExitListener(AccoutRegisterActivity activity)
  {
    this.activity=activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    this.activity.finish();
    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
  }
}
