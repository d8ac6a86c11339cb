/*
 * Runnable whose every run calls FindAircraftActivity.checkState on whichever thread executes it.
 */
package com.dji.SettingUtil;

class FindAircraftRunnable
  implements Runnable
{
  final FindAircraftActivity activity;

  FindAircraftRunnable(FindAircraftActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    this.activity.checkState();
  }
}
