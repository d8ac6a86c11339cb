/*
 * Reads the version of one installed package through the package manager. The package is named by
 * a fixed string, not taken from the given context. When that package is not installed, the lookup
 * error is logged and each getter returns a sentinel: -1 for the code, an empty string for the
 * name.
 */
package com.dji.SettingUtil;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class AppVersionUtil
{
  public static int getAppVersionCode(Context context) {
    int versionCode = -1;
    try {
      String packageName = "com.dji.vision";

      PackageManager manager = context.getPackageManager();

      PackageInfo info = manager.getPackageInfo(packageName, 0);
      versionCode = info.versionCode;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      Log.e("Config", e.getMessage());
    }
    return versionCode;
  }

  public static String getAppVersionName(Context context) {
    String versionName = "";
    try {
      String packageName = "com.dji.vision";

      PackageManager manager = context.getPackageManager();

      PackageInfo info = manager.getPackageInfo(packageName, 0);
      versionName = info.versionName;
    }
    catch (PackageManager.NameNotFoundException e) {
      Log.e("Config", e.getMessage());
    }
    return versionName;
  }
}
