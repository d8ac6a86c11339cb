package com.dji.preview;

import android.database.sqlite.SQLiteDatabase;

import net.orm.db.DatabaseUpdateListener;

/**
 * Both callbacks are empty, so this listener makes no schema change on an upgrade or a downgrade.
 */
class DbUpgradeListener implements DatabaseUpdateListener {
    final MainActivity activity;

    DbUpgradeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // net.orm.db.DatabaseUpdateListener
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override // net.orm.db.DatabaseUpdateListener
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
