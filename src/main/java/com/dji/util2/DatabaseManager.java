package com.dji.util2;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;

import net.a.a.a_2;
import net.a.a.c_2;

public class DatabaseManager {
    static a_2 database = null;

    @SuppressLint("InlinedApi")
    private static int openFlags = 3586;
    private static int version;
    private static c_2 dbConfig;

    public synchronized static a_2 getDatabase(Context context) {
        if(database == null) {
            String path = DiskUtil.getAppDataPath(context, "databases/");
            File file = new File(path);
            if(file.exists() == false)
               file.mkdirs();
            database = a_2.a(context.getApplicationContext(), null, "dji.db", true, 
                     version, dbConfig);
        }
        return database;
    }

    public static void configure(int newVersion, c_2 newConfig) {
        version = newVersion;
        dbConfig = newConfig;
    }
}
