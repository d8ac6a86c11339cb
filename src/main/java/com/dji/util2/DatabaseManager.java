/*
 * Lazily opens one shared DbStore, creating the app's databases folder first. configure must run
 * before the first getDatabase call, because version and listener are read only when the store is
 * created.
 */
package com.dji.util2;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;

import net.dbkit.orm.DbStore;
import net.dbkit.orm.DbUpdateListener;

public class DatabaseManager {
    static DbStore database = null;

    @SuppressLint("InlinedApi")
    private static int openFlags = 3586;
    private static int version;
    private static DbUpdateListener dbConfig;

    /**
     * Synchronized so that concurrent first calls create only one store.
     */
    public synchronized static DbStore getDatabase(Context context) {
        if(database == null) {
            String path = DiskUtil.getAppDataPath(context, "databases/");
            File file = new File(path);
            if(file.exists() == false)
               file.mkdirs();
            database = DbStore.create(context.getApplicationContext(), null, "dji.db", true, 
                     version, dbConfig);
        }
        return database;
    }

    public static void configure(int newVersion, DbUpdateListener newConfig) {
        version = newVersion;
        dbConfig = newConfig;
    }
}
