/*
 * Opens the SQLite database holding the news table; creation runs the upgrade path, which drops
 * and recreates the table, so every upgrade discards stored rows.
 */
package news;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class NewsDbHelper extends SQLiteOpenHelper {

	public NewsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		onUpgrade(db, 0,1);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Passes the new version to NewsContentProvider before rebuilding; on creation that
		// version is 1.
		NewsContentProvider.setDbVersion(newVersion);
		db.execSQL("DROP TABLE IF EXISTS news");
		db.execSQL("create table news" + " (_id integer primary key autoincrement, "
				+ "Name text not null, " + "Date text not null, "
				+ "Abstract text not null, " + "ImageUrl text not null, "
				+ "DetailsUrl text not null);"); 
	}

}
