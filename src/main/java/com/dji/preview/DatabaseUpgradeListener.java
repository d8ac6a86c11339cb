/*
 * Listens for database version changes on behalf of the video view activity; both the upgrade and
 * the downgrade callback do nothing, so stored tables stay unchanged.
 */
package com.dji.preview;

import android.database.sqlite.SQLiteDatabase;

class DatabaseUpgradeListener implements net.dbkit.orm.DbUpdateListener {
    final VideoViewActivity activity;

    DatabaseUpgradeListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
