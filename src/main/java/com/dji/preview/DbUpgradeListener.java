/*
 * Receives the ORM library's schema version callbacks for the activity. Both the upgrade and
 * downgrade bodies are empty, so a change of database version alters no tables here.
 */
package com.dji.preview;

import android.database.sqlite.SQLiteDatabase;

import net.dbkit.orm.DbUpdateListener;

class DbUpgradeListener implements DbUpdateListener {
    final MainActivity activity;

    DbUpgradeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // net.dbkit.orm.DbUpdateListener
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override // net.dbkit.orm.DbUpdateListener
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
