package com.dji.util2;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * This is a util class that check whether a particular application is installed
 */
public class PackageChecker {
    
    /**
     * Check whether a particular application is installed
     * @param context
     * @param packageName
     * @return result
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installed;
    }
}
