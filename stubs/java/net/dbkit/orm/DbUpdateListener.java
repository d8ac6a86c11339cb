package net.dbkit.orm;

import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for the ORM library's schema-version callback (no registry serves the library).
 */
public interface DbUpdateListener {
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
