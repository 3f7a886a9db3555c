/*
 * Stand-in for LitePal (org.litepal), which no registry here serves: own code written from this app's callers.
 * Models extend DataSupport and are kept in the app's SQLite database youdu.db: one table per model class (its
 * lower-case simple name), created on first use with "id integer primary key autoincrement" plus one column per
 * non-static, non-transient int/long/float/double/boolean/String (or boxed) field of the class and its superclasses
 * below DataSupport; columns for fields added later are added with ALTER TABLE. Conditions are SQL where clauses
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
    private static final List<Class<?>> TYPES = Arrays.asList(int.class, long.class, float.class, double.class,
            boolean.class, Integer.class, Long.class, Float.class, Double.class, Boolean.class, String.class);
    private static final Set<String> TABLES = new HashSet<>();
    private static SQLiteDatabase sDb;
    private static Context sDbContext;

    private long baseObjId;

    /** Inserts this object, or writes all its fields to its row when it is already saved. */
    public boolean save() {
        try {
            String table = table(getClass());
            if (isSaved() && db().update(table, values(this, true), "id = ?", args(baseObjId)) > 0) return true;
            long id = db().insert(table, "id", values(this, true));
            if (id == -1) return false;
            baseObjId = id;
            Field idField = idField(getClass());
            if (idField != null) {
                Class<?> t = idField.getType();
                idField.set(this, t == int.class || t == Integer.class ? (Object) (int) id : id);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Writes to row {@code id} the fields of this object that hold a non-default value (not null, 0 or false). */
    public int update(long id) {
        return db().update(table(getClass()), values(this, false), "id = ?", args(id));
    }

    public int delete() {
        if (!isSaved()) return 0;
        int n = db().delete(table(getClass()), "id = ?", args(baseObjId));
        baseObjId = 0;
        return n;
    }

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        boolean has = conditions != null && conditions.length > 0;
        return db().delete(table(modelClass), has ? conditions[0] : null,
                has ? Arrays.copyOfRange(conditions, 1, conditions.length) : null);
    }

    static <T> List<T> query(Class<T> c, String[] conditions, String orderBy, String limit) {
        boolean has = conditions != null && conditions.length > 0;
        List<T> rows = new ArrayList<>();
        try (Cursor cur = db().query(table(c), null, has ? conditions[0] : null,
                has ? Arrays.copyOfRange(conditions, 1, conditions.length) : null, null, null, orderBy, limit)) {
            Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (cur.moveToNext()) {
                T row = ctor.newInstance();
                for (Field f : fields(c)) {
                    int i = cur.getColumnIndex(f.getName());
                    if (i < 0 || (cur.isNull(i) && f.getType().isPrimitive())) continue;
                    f.set(row, read(cur, i, f.getType()));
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
                Class<?> t = f.getType();
                String type = t == String.class ? "text" : t == float.class || t == double.class
                        || t == Float.class || t == Double.class ? "real" : "integer";
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + f.getName() + "\" " + type);
            }
        }
        return table;
    }

    /** The persisted fields, "id" included when the model declares it. */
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

    private static Field idField(Class<?> c) {
        for (Field f : fields(c)) if (f.getName().equals("id")) return f;
        return null;
    }

    private static ContentValues values(Object o, boolean all) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields(o.getClass())) {
                Object v = f.get(o);
                if (f.getName().equals("id") || (!all && (v == null || v.equals(false)
                        || (v instanceof Number && ((Number) v).doubleValue() == 0)))) continue;
                String k = "\"" + f.getName() + "\""; // quoted: fields such as "desc" are SQL keywords
                if (v == null) cv.putNull(k);
                else if (v instanceof Boolean) cv.put(k, (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) cv.put(k, ((Number) v).doubleValue());
                else if (v instanceof Number) cv.put(k, ((Number) v).longValue());
                else cv.put(k, (String) v);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return cv;
    }

    private static Object read(Cursor cur, int i, Class<?> t) {
        if (cur.isNull(i)) return null;
        if (t == String.class) return cur.getString(i);
        if (t == int.class || t == Integer.class) return cur.getInt(i);
        if (t == long.class || t == Long.class) return cur.getLong(i);
        if (t == float.class || t == Float.class) return cur.getFloat(i);
        if (t == double.class || t == Double.class) return cur.getDouble(i);
        return cur.getInt(i) != 0;
    }

    private static String[] args(long id) {
        return new String[]{String.valueOf(id)};
    }
}
