package net.dbkit.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.dbkit.orm.annotation.table.Id;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the ORM library's database (no registry serves the library): a small SQLite mapper.
 * Each class is a table named after it, each public field a column; the field marked {@link Id}
 * is the integer key, filled in on save.
 */
public class DbStore {
    private final SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<>();

    private DbStore(SQLiteDatabase db) {
        this.db = db;
    }

    /** Opens (or creates) the database; dir null means the app's database folder. */
    public static DbStore create(Context context, String dir, String name, boolean debug, int version,
                                 DbUpdateListener listener) {
        File file = dir == null ? context.getDatabasePath(name) : new File(dir, name);
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        int old = db.getVersion();
        if (old != version) {
            if (old != 0 && listener != null) {
                if (old < version) listener.onUpgrade(db, old, version);
                else listener.onDowngrade(db, old, version);
            }
            db.setVersion(version);
        }
        return new DbStore(db);
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field f : type.getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) fields.add(f);
        }
        return fields;
    }

    private static boolean isKey(Field f) {
        return f.isAnnotationPresent(Id.class);
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == float.class || t == double.class) return "REAL";
        return "INTEGER";
    }

    private synchronized void ensureTable(Class<?> type) {
        if (!tables.add(type)) return;
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(type.getSimpleName()).append(" (");
        String sep = "";
        for (Field f : columns(type)) {
            sql.append(sep).append(f.getName()).append(' ')
                    .append(isKey(f) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(f.getType()));
            sep = ", ";
        }
        db.execSQL(sql.append(')').toString());
    }

    /** Inserts the object as a new row and sets its key. */
    public void save(Object entity) {
        Class<?> type = entity.getClass();
        ensureTable(type);
        ContentValues values = new ContentValues();
        Field key = null;
        try {
            for (Field f : columns(type)) {
                if (isKey(f)) { key = f; continue; }
                Object v = f.get(entity);
                if (v == null) values.putNull(f.getName());
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof Number && sqlType(f.getType()).equals("REAL")) values.put(f.getName(), ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(f.getName(), ((Number) v).longValue());
                else values.put(f.getName(), v.toString());
            }
            long row = db.insert(type.getSimpleName(), null, values);
            if (key != null && row >= 0) key.set(entity, (int) row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every row of the class's table, oldest first. */
    public <T> List<T> findAll(Class<T> type) {
        ensureTable(type);
        List<T> result = new ArrayList<>();
        try (Cursor c = db.query(type.getSimpleName(), null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                T entity = type.getDeclaredConstructor().newInstance();
                for (Field f : columns(type)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) continue;
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(entity, c.getString(i));
                    else if (t == int.class) f.setInt(entity, c.getInt(i));
                    else if (t == long.class) f.setLong(entity, c.getLong(i));
                    else if (t == short.class) f.setShort(entity, c.getShort(i));
                    else if (t == boolean.class) f.setBoolean(entity, c.getInt(i) != 0);
                    else if (t == float.class) f.setFloat(entity, c.getFloat(i));
                    else if (t == double.class) f.setDouble(entity, c.getDouble(i));
                }
                result.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    /** Deletes the object's row, found by its key. */
    public void delete(Object entity) {
        Class<?> type = entity.getClass();
        ensureTable(type);
        try {
            for (Field f : columns(type)) {
                if (isKey(f)) {
                    db.delete(type.getSimpleName(), f.getName() + " = ?", new String[] {String.valueOf(f.get(entity))});
                    return;
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
