/*
 * Builds per-app paths under a fixed folder on external storage.
 */
package com.dji.util2;

import android.content.Context;
import android.os.Environment;

public class DiskUtil {

    private static String TAG = "V_DiskUtil";
    private static String rootDir;

    static {
        rootDir = Environment.getExternalStorageDirectory() + "/DJI/";

    }

	public static String mountPrefix = "/mnt/";
	public static String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
	
	public static String getAppDataPath(Context context, String subPath) {
	    // For package com.example.app and "databases/", this gives rootDir +
	    // "com.example.app/databases/".
	    return rootDir + context.getPackageName() + "/" + subPath;
	}
  
}
