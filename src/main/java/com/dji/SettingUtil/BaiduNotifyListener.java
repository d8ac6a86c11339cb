/*
 * Proximity notifications from Baidu are accepted and dropped, because onNotify has an empty body.
 */
package com.dji.SettingUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;

public class BaiduNotifyListener extends BDNotifyListener
{
  public void onNotify(BDLocation mlocation, float distance)
  {
  }
}
