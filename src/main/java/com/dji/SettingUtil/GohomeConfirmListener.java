/*
 * Dialog button handler that starts a new GohomeConfirmTask with the attitude captured when the
 * dialog was built. Each click writes that same value once more.
 */
package com.dji.SettingUtil;

import android.content.DialogInterface;

class GohomeConfirmListener
  implements DialogInterface.OnClickListener
{
	final GohomeAttitudeActivity activity;
	private final float attitude;
	GohomeConfirmListener(GohomeAttitudeActivity activity,float attitude)
	{
    this.activity=activity;
    this.attitude=attitude;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    new GohomeConfirmTask(this,this.attitude).execute(new Void[0]);
  }
}
