/*
 * Handler callback that shows msg.obj as a toast when what is 1 and ignores every other code.
 */
package com.dji.SettingUtil;

import android.os.Handler;
import android.os.Message;

class GohomeMessageCallback
  implements Handler.Callback
{
	final GohomeAttitudeActivity activity;
	GohomeMessageCallback(GohomeAttitudeActivity activity){
		this.activity=activity;
	}
  /**
   * Returning false lets the Handler's own handleMessage run after this callback as well.
   */
  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
    case 1:
    	activity.showToast((String)msg.obj);
      break;
    }

    return false;
  }
}
