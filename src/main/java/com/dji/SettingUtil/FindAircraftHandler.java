/*
 * Handler tied to FindAircraftActivity whose handleMessage has an empty body, so it drops every
 * message it receives.
 */
package com.dji.SettingUtil;

import android.os.Handler;
import android.os.Message;

class FindAircraftHandler extends Handler
{
  final FindAircraftActivity activity;

  FindAircraftHandler(FindAircraftActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
  }
}
