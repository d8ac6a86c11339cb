/*
 * Dialog button handler that only dismisses the dialog; onClick does not use the stored activity.
 */
package com.dji.SettingUtil;

import android.content.DialogInterface;

class DismissListener
  implements DialogInterface.OnClickListener
{
	final GohomeAttitudeActivity activity;
	DismissListener(GohomeAttitudeActivity activity){
    this.activity=activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
