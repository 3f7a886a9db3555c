/*
 * Stand-in for LitePal (org.litepal), which no registry here serves: own code written from this app's callers.
 * Models extend DataSupport and are kept in the app's SQLite database youdu.db: one table per model class (its
 * lower-case simple name), created on first use with "id integer primary key autoincrement" plus one column per
 * non-static, non-transient int/long/String field of the class and its superclasses below DataSupport; columns for
 * fields added later are added with ALTER TABLE. Conditions are SQL where clauses
 * with ? args ("bookId = ?", "1").
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class DataSupport {
    private static final List<Class<?>> TYPES = Arrays.asList(int.class, long.class, String.class);
    private static final Set<String> TABLES = new HashSet<>();
    private static SQLiteDatabase sDb;
    private static Context sDbContext;

    private long baseObjId;

    /** Inserts this object, or writes all its fields to its row when it is already saved. */
    public boolean save() {
        try {
            String table = table(getClass());
            if (baseObjId > 0 && db().update(table, values(this), "id = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0) return true;
            long id = db().insert(table, "id", values(this));
            if (id == -1) return false;
            baseObjId = id;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    static <T> List<T> query(Class<T> c, String[] conditions, String orderBy) {
        boolean has = conditions != null && conditions.length > 0;
        List<T> rows = new ArrayList<>();
        try (Cursor cur = db().query(table(c), null, has ? conditions[0] : null,
                has ? Arrays.copyOfRange(conditions, 1, conditions.length) : null, null, null, orderBy)) {
            Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (cur.moveToNext()) {
                T row = ctor.newInstance();
                for (Field f : fields(c)) {
                    int i = cur.getColumnIndex(f.getName());
                    Class<?> t = f.getType();
                    if (i < 0 || (cur.isNull(i) && t.isPrimitive())) continue;
                    f.set(row, t == String.class ? cur.getString(i)
                            : t == int.class ? (Object) cur.getInt(i) : cur.getLong(i));
                }
                ((DataSupport) row).baseObjId = cur.getLong(cur.getColumnIndexOrThrow("id"));
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot load " + c.getName(), e);
        }
        return rows;
    }

    private static synchronized SQLiteDatabase db() {
        Context ctx = LitePalApplication.getContext();
        if (sDb == null || sDbContext != ctx || !sDb.isOpen()) {
            sDb = ctx.openOrCreateDatabase("youdu.db", Context.MODE_PRIVATE, null);
            sDbContext = ctx;
            TABLES.clear();
        }
        return sDb;
    }

    private static synchronized String table(Class<?> c) {
        SQLiteDatabase db = db();
        String table = c.getSimpleName().toLowerCase(Locale.ROOT);
        if (TABLES.add(table)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id integer primary key autoincrement)");
            Set<String> have = new HashSet<>();
            try (Cursor cur = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                while (cur.moveToNext()) have.add(cur.getString(1).toLowerCase(Locale.ROOT));
            }
            for (Field f : fields(c)) {
                if (have.contains(f.getName().toLowerCase(Locale.ROOT))) continue;
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + f.getName() + "\" "
                        + (f.getType() == String.class ? "text" : "integer"));
            }
        }
        return table;
    }

    /** The persisted fields. */
    private static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || !TYPES.contains(f.getType())) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static ContentValues values(Object o) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields(o.getClass())) {
                Object v = f.get(o);
                String k = "\"" + f.getName() + "\""; // quoted: fields such as "desc" are SQL keywords
                if (v == null) cv.putNull(k);
                else if (v instanceof Number) cv.put(k, ((Number) v).longValue());
                else cv.put(k, (String) v);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return cv;
    }
}
