/*
 * ContentProvider that serves news rows from the SQLite database NewsContent.db through
 * NewsDbHelper. The first path segment of every URI names the table, so one provider serves
 * several tables. The second segment selects a whole table (item), a single row by _id (item/#) or
 * a single row by position (pos/#). Every change notifies the resolver so that cursors registered
 * in query are refreshed. call() offers extra operations: counting rows, reading the static
 * dbVersion and upgrading the schema by one version.
 */
package news;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public class NewsContentProvider extends ContentProvider { 
    /**
     * Shared by all instances and set through setDbVersion; updateDb and getDbVersion read it.
     */
    private static int dbVersion = 0;
    private static final UriMatcher uriMatcher;
    /**
     * Used in query so that only these six column names can be requested as a projection.
     */
    private static final HashMap<String, String> projectionMap;
    private NewsDbHelper dbHelper = null;
    private ContentResolver resolver = null;

    private Bundle getDbVersion(){
        Bundle b = new Bundle();
        b.putInt("KEY_DB_VERSION", dbVersion);
        return b;
    }
    private Bundle getItemCount(String tablename){
        int count = 0;
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Uri newuri = Uri.parse(tablename);
        String TableName = newuri.getPathSegments().get(0);
        if (TableName == null) {
            Log.e("NewContentProvider", "NewContentProvider query TableName null!! " + newuri);
            return null;
        }
        // quote the table name so it is treated as an identifier only
        Cursor datacursor = database.rawQuery("select count(*) from \"" + TableName.replace("\"", "\"\"") + "\"", null);
        if(datacursor.moveToFirst()){
            // An empty result leaves count at 0, so the bundle always carries KEY_ITEM_COUNT.
            count = (int)datacursor.getInt(0);
        }
        Bundle b = new Bundle();
        b.putInt("KEY_ITEM_COUNT", count);
        datacursor.close();
        database.close();
        return b;
    }
    /**
     * Wraps a name in double quotes and doubles any embedded quote, so a"b becomes "a""b" and
     * SQLite reads it only as an identifier.
     */
    private static String quoteIdentifier(String name){
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
    /**
     * Runs NewsDbHelper.onUpgrade from dbVersion to dbVersion + 1 and notifies observers of
     * NewsContract.itemUri; dbVersion itself is not changed here, and the caller gets a null
     * bundle.
     */
    private Bundle updateDb(){
        int newdbv = dbVersion + 1;
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        dbHelper.onUpgrade(database, dbVersion, newdbv);
        resolver.notifyChange(NewsContract.itemUri, null);
        return null;
    }

    static {
        // Codes: 1 for <table>/item, 2 for <table>/item/<number>, 3 for <table>/pos/<number>; any
        // other shape matches NO_MATCH and is rejected by the CRUD methods.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("news_content", "*/item", 1);
        uriMatcher.addURI("news_content", "*/item/#", 2);
        uriMatcher.addURI("news_content", "*/pos/#", 3);

        projectionMap = new HashMap<String, String>();
        projectionMap.put("_id", "_id");
        projectionMap.put("Name", "Name");
        projectionMap.put("Date", "Date");
        projectionMap.put("Abstract", "Abstract");
        projectionMap.put("ImageUrl", "ImageUrl");
        projectionMap.put("DetailsUrl", "DetailsUrl");
    }

    public NewsContentProvider() {
    }

    // 该 ContentProvider 自定义方法调用
    static void setDbVersion(int v){
        dbVersion = v;
    }
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle bundle;
        // An unknown method name throws instead of returning null, so callers can tell a
        // misspelled method from a method that has no result.
        if (method.equals("METHOD_GET_ITEM_COUNT")) {
            bundle = getItemCount(arg);
        } else if (method.equals("METHOD_UPDATE_DB")) {
        	bundle = updateDb();
        } else if (method.equals("METHOD_GET_DB_VERSION")) {
            bundle = getDbVersion();
        } else {
            throw new IllegalArgumentException("Error method call: " + method);
        }
		return bundle;
	}

    // 该 ContentProvider 原生方法
	@Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        String TableName = uri.getPathSegments().get(0);
        if (TableName == null){
            Log.e("NewContentProvider", "NewContentProvider delete TableName null!! " + uri);
            return -1;
        }
        String id;
        int rows;
        switch (uriMatcher.match(uri)) {
        case 1:
            rows = database.delete(quoteIdentifier(TableName), selection, selectionArgs);
            break;

        case 2:
            // For .../News/item/7 the segments are [News, item, 7], so index 2 is the row id; the
            // # pattern guarantees it is numeric.
            id = uri.getPathSegments().get(2);
            // A caller's selection is ANDed in parentheses, so it can narrow but never widen the
            // single-row match.
            rows = database.delete(quoteIdentifier(TableName), "_id=" + id
                    + (!TextUtils.isEmpty(selection) ? (" and (" + selection + ")") : ""), selectionArgs);
            break;

        default:
            throw new IllegalArgumentException("Error Uri: "+uri);
        }
        // Observers are notified even when no rows were deleted.
        resolver.notifyChange(uri, null);
        return rows;
    }

    @Override
    public String getType(Uri uri) {
        // The item/# and pos/# codes both name a single row and share the item MIME type; item
        // alone names a collection.
        switch (uriMatcher.match(uri)) {
        case 1:
            return "vnd.android.cursor.dir/news_content";

        case 2:
        case 3:
            return "vnd.android.cursor.item/news_content";
        }
        throw new IllegalArgumentException("Error Uri: "+uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uriMatcher.match(uri) != 1)
            throw new IllegalArgumentException("Error Uri: "+uri);
        String TableName = uri.getPathSegments().get(0);
        if (TableName == null){
            Log.e("NewContentProvider", "NewContentProvider insert TableName null!! " + uri);
            throw new SQLiteException("insert TableName null! " + values + " for " + uri);
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Rows are deduplicated by Name: if the table already holds a row with the same Name,
        // nothing is inserted and null is returned.
        Cursor cursor = query(uri, NewsContract.columns, "Name=?",
        		new String[] {values.getAsString("Name")}, "");
        if (cursor != null && cursor.getCount() > 0){
        	return null;
        }
        long rowid = database.insert(quoteIdentifier(TableName), "", values);
        // SQLiteDatabase.insert returns -1 on failure, so any non-negative id is a new row; its
        // URI is the request URI with the id appended.
        if (rowid >= 0L) {
            Uri insertUri = ContentUris.withAppendedId(uri, rowid);
            resolver.notifyChange(insertUri, null);
            return insertUri;
        }

        throw new SQLiteException("Unable to insert " + values + " for " + uri);
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        resolver = context.getContentResolver();
        // Opens the helper at schema version 1; the actual open happens on the first
        // getReadableDatabase or getWritableDatabase call.
        dbHelper = new NewsDbHelper(context, "NewsContent.db", null, 1);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        String TableName = uri.getPathSegments().get(0);
        if (TableName == null){
            Log.e("NewContentProvider", "NewContentProvider query TableName null!! " + uri);
            return null;
        }
        builder.setTables(quoteIdentifier(TableName));
        builder.setProjectionMap(projectionMap);
        String newId;
        switch (uriMatcher.match(uri)) {
        case 1:
            newId = null;
            break;

        case 2:
            // For item/# the _id restriction is added with appendWhere, so it combines with any
            // caller selection.
            builder.appendWhere("_id=" + uri.getPathSegments().get(2));
            newId = null;
            break;

        case 3:
            newId = uri.getPathSegments().get(2);
            // For pos/# the limit becomes "offset, 1"; for pos/4 SQLite gets LIMIT 4, 1, which
            // skips four rows and returns the fifth.
            newId = newId + ", " + 1;
            break;

        default:
            throw new IllegalArgumentException("Error Uri: "+uri);
        }
        // A null sortOrder is normalised to an empty string, which leaves the result unordered.
        if (TextUtils.isEmpty(sortOrder)){ sortOrder = "";}
        cursor = builder.query(database, projection, selection, selectionArgs, null, null,
                sortOrder, newId);
        // Registering the request URI lets the notifyChange calls in insert, update and delete
        // refresh this cursor.
        cursor.setNotificationUri(resolver, uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentvalues, String s,
            String[] as) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        String TableName = uri.getPathSegments().get(0);
        if (TableName == null){
            Log.e("NewContentProvider", "NewContentProvider update TableName null!! " + uri);
            return -1;
        }
        int rows;
        switch (uriMatcher.match(uri)) {
        case 1:
            rows = database.update(quoteIdentifier(TableName), contentvalues, s, as);
            break;

        case 2:
            String newId = uri.getPathSegments().get(2);
            // As in delete, the caller's selection s is ANDed in parentheses after the _id match,
            // and as supplies its arguments.
            rows = database.update(quoteIdentifier(TableName), contentvalues, "_id=" + newId
                    + (!TextUtils.isEmpty(s) ? (" and (" + s + ")") : ""), as);
            break;

        default:
            throw new IllegalArgumentException("Error Uri: "+uri);
        }

        resolver.notifyChange(uri, null);
        return rows;
    }
}
