package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's engine manager (no SDK is served): it keeps the context and the
 * key it was started with; the map views of this stand-in need nothing more of it.
 */
public class BMapManager {
    private final Context context;
    private String key;

    public BMapManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean init(String key) {
        this.key = key;
        return key != null;
    }
}
