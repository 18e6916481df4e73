// Stand-in for LitePal (org.litepal), not served by any registry: the SQLite side of the stored beans.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * One table per bean class, named after the class. The row key is the column id; every other
 * non-static, non-transient field of a plain type (numbers, boolean, String, Date, byte[]) is a
 * column of the same name, unless it is marked @Column(ignore = true). A field holding another
 * bean is stored as the column "<itsclass>_id". A List of beans is a one-to-many link (that
 * column in the other table) or, when the other class holds a List of this one, a many-to-many
 * link kept in the table "<a>_<b>". Values always go to SQLite as bound parameters.
 */
public final class DataStore {

    private static final String TAG = "LitePal";

    private static volatile SQLiteOpenHelper helper;
    private static Context helperContext;
    private static final Map<Class<?>, Model> models = new HashMap<>();
    private static final Set<String> readyTables = Collections.synchronizedSet(new HashSet<String>());

    private DataStore() {
    }

    /**
     * Opens the database of the application of context. A later call with another application
     * (a new test run in the same process) closes the old one and opens that one's.
     */
    public static synchronized void init(Context context, String name) {
        Context app = context.getApplicationContext();
        if (helper != null) {
            if (helperContext == app) {
                return;
            }
            helper.close();
            readyTables.clear();
        }
        helperContext = app;
        // The version is fixed at 1 and onUpgrade does nothing, and tables are made per class on
        // first use in ensure. LitePal instead takes the database name, version and mapped classes
        // from litepal.xml, and creates or upgrades the tables when the database is opened.
        helper = new SQLiteOpenHelper(app, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are made when a bean class is first used.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static SQLiteDatabase db() {
        SQLiteOpenHelper h = helper;
        if (h == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return h.getWritableDatabase();
    }

    // ---- queries ----

    public static <T> List<T> find(Class<T> type, String[] conditions, String order, String limit, boolean eager) {
        Model m = model(type);
        ensure(m);
        List<T> list = new ArrayList<>();
        Cursor c = db().query(m.table, null, where(conditions), args(conditions), null, null, order, limit);
        try {
            Loader loader = new Loader();
            while (c.moveToNext()) {
                list.add(type.cast(loader.row(m, c, eager)));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + type.getName(), e);
        } finally {
            c.close();
        }
        return list;
    }

    public static <T> T findById(Class<T> type, long id, boolean eager) {
        List<T> list = find(type, new String[]{"id = ?", String.valueOf(id)}, null, null, eager);
        return list.isEmpty() ? null : list.get(0);
    }

    public static int count(Class<?> type, String[] conditions) {
        Model m = model(type);
        ensure(m);
        return (int) DatabaseUtils.queryNumEntries(db(), m.table, where(conditions), args(conditions));
    }

    // ---- writes ----

    static boolean save(LitePalSupport obj) {
        SQLiteDatabase db = db();
        long before = obj.getBaseObjId();
        db.beginTransaction();
        try {
            saveRow(db, obj);
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "save " + obj.getClass().getSimpleName() + " failed", e);
            obj.assignBaseObjId(before);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    public static void saveAll(Collection<? extends LitePalSupport> list) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (LitePalSupport obj : list) {
                saveRow(db, obj);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "saveAll failed", e);
        } finally {
            db.endTransaction();
        }
    }

    static boolean saveOrUpdate(LitePalSupport obj, String[] conditions) {
        if (conditions == null || conditions.length == 0) {
            return save(obj);
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            Model m = model(obj.getClass());
            ensure(m);
            List<Long> ids = ids(db, m, conditions);
            if (ids.isEmpty()) {
                saveRow(db, obj);
            } else {
                ContentValues values = values(obj, m);
                for (long id : ids) {
                    db.update(m.table, values, "id = ?", new String[]{String.valueOf(id)});
                }
                bind(obj, m, ids.get(0));
                linkLists(db, obj, m, ids.get(0));
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "saveOrUpdate " + obj.getClass().getSimpleName() + " failed", e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    static int update(LitePalSupport obj, long id) {
        Model m = model(obj.getClass());
        ensure(m);
        try {
            // Every column is written, including fields that still hold their default value (0,
            // false, null). LitePal's update on a bean skips such fields unless setToDefault names
            // them.
            return db().update(m.table, values(obj, m), "id = ?", new String[]{String.valueOf(id)});
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int update(Class<?> type, ContentValues values, long id) {
        Model m = model(type);
        ensure(m);
        return db().update(m.table, values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static int delete(Class<?> type, long id) {
        if (id <= 0) {
            return 0;
        }
        return deleteAll(type, new String[]{"id = ?", String.valueOf(id)});
    }

    public static int deleteAll(Class<?> type, String[] conditions) {
        Model m = model(type);
        ensure(m);
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            List<Long> ids = ids(db, m, conditions);
            int rows = db.delete(m.table, where(conditions), args(conditions));
            for (long id : ids) {
                unlink(db, m, id);
            }
            db.setTransactionSuccessful();
            return rows;
        } finally {
            db.endTransaction();
        }
    }

    private static void saveRow(SQLiteDatabase db, LitePalSupport obj) throws IllegalAccessException {
        Model m = model(obj.getClass());
        ensure(m);
        ContentValues values = values(obj, m);
        long id = obj.getBaseObjId();
        if (id > 0) {
            if (db.update(m.table, values, "id = ?", new String[]{String.valueOf(id)}) == 0) {
                values.put("id", id);
                db.insertOrThrow(m.table, "id", values);
            }
        } else {
            id = db.insertOrThrow(m.table, "id", values);
        }
        bind(obj, m, id);
        linkLists(db, obj, m, id);
    }

    private static ContentValues values(Object obj, Model m) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : m.columns) {
            put(values, f.getName(), f.get(obj));
        }
        for (Field f : m.refs) {
            Object ref = f.get(obj);
            String column = fkColumn(f.getType());
            if (ref == null) {
                values.putNull(column);
            } else if (idOf(ref) > 0) {
                values.put(column, idOf(ref));
            }
        }
        return values;
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof Boolean) {
            values.put(key, (Boolean) v ? 1 : 0);
        } else if (v instanceof Float || v instanceof Double) {
            values.put(key, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            values.put(key, ((Number) v).longValue());
        } else if (v instanceof Date) {
            values.put(key, ((Date) v).getTime());
        } else if (v instanceof byte[]) {
            values.put(key, (byte[]) v);
        } else {
            values.put(key, v.toString());
        }
    }

    /**
     * Makes the stored links of each List field follow the list. A list read in full (or
     * cleared) replaces the links; a list from a plain find only adds what was put in it.
     */
    private static void linkLists(SQLiteDatabase db, Object obj, Model m, long id) throws IllegalAccessException {
        for (Field f : m.lists) {
            Object value = f.get(obj);
            if (!(value instanceof Collection)) {
                continue;
            }
            Collection<?> items = (Collection<?>) value;
            boolean complete = !(items instanceof LoadedList) || ((LoadedList<?>) items).complete;
            List<Long> ids = new ArrayList<>();
            for (Object item : items) {
                long itemId = item == null ? 0 : idOf(item);
                if (itemId > 0 && !ids.contains(itemId)) {
                    ids.add(itemId);
                }
            }
            Class<?> owner = f.getDeclaringClass();
            Class<?> element = elementType(f);
            Model em = model(element);
            String me = String.valueOf(id);
            if (manyToMany(f)) {
                String join = joinTable(owner, element);
                if (complete) {
                    db.delete(join, fkColumn(owner) + " = ?", new String[]{me});
                }
                for (long itemId : ids) {
                    if (!complete && DatabaseUtils.queryNumEntries(db, join, fkColumn(owner) + " = ? and " + fkColumn(element) + " = ?",
                            new String[]{me, String.valueOf(itemId)}) > 0) {
                        continue;
                    }
                    ContentValues link = new ContentValues();
                    link.put(fkColumn(owner), id);
                    link.put(fkColumn(element), itemId);
                    db.insertOrThrow(join, null, link);
                }
            } else {
                String column = fkColumn(owner);
                if (complete) {
                    ContentValues none = new ContentValues();
                    none.putNull(column);
                    db.update(em.table, none, column + " = ?", new String[]{me});
                }
                ContentValues link = new ContentValues();
                link.put(column, id);
                for (long itemId : ids) {
                    db.update(em.table, link, "id = ?", new String[]{String.valueOf(itemId)});
                }
                // The items' own reference to this object follows the list too.
                for (Object item : items) {
                    if (item == null || idOf(item) <= 0) {
                        continue;
                    }
                    for (Field ref : em.refs) {
                        if (ref.getType().isAssignableFrom(obj.getClass())) {
                            ref.set(item, obj);
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops every link to row id of m: rows of other tables that point at it lose the reference,
     * and its many-to-many entries go.
     */
    private static void unlink(SQLiteDatabase db, Model m, long id) {
        String[] me = {String.valueOf(id)};
        for (Field f : m.lists) {
            Class<?> owner = f.getDeclaringClass();
            if (manyToMany(f)) {
                db.delete(joinTable(owner, elementType(f)), fkColumn(owner) + " = ?", me);
            } else {
                ContentValues none = new ContentValues();
                none.putNull(fkColumn(owner));
                db.update(model(elementType(f)).table, none, fkColumn(owner) + " = ?", me);
            }
        }
        List<Model> known;
        synchronized (DataStore.class) {
            known = new ArrayList<>(models.values());
        }
        for (Model other : known) {
            for (Field ref : other.refs) {
                if (ref.getType().isAssignableFrom(m.type)) {
                    ensure(other);
                    ContentValues none = new ContentValues();
                    none.putNull(fkColumn(ref.getType()));
                    db.update(other.table, none, fkColumn(ref.getType()) + " = ?", me);
                }
            }
        }
    }

    private static List<Long> ids(SQLiteDatabase db, Model m, String[] conditions) {
        List<Long> ids = new ArrayList<>();
        Cursor c = db.query(m.table, new String[]{"id"}, where(conditions), args(conditions), null, null, null);
        try {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        } finally {
            c.close();
        }
        return ids;
    }

    // ---- reading rows back ----

    /**
     * Builds the beans of one query. Objects met again through a reference or a list are shared,
     * so a reference loop ends.
     */
    private static final class Loader {
        private final Map<String, Object> cache = new HashMap<>();

        Object row(Model m, Cursor c, boolean eager) throws ReflectiveOperationException {
            Constructor<?> constructor = m.type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object obj = constructor.newInstance();
            long id = c.getLong(c.getColumnIndexOrThrow("id"));
            bind(obj, m, id);
            cache.put(m.table + "#" + id, obj);
            for (Field f : m.columns) {
                int i = c.getColumnIndex(f.getName());
                if (i >= 0) {
                    read(obj, f, c, i);
                }
            }
            long[] refIds = new long[m.refs.size()];
            for (int r = 0; r < refIds.length; r++) {
                int i = c.getColumnIndex(fkColumn(m.refs.get(r).getType()));
                refIds[r] = i < 0 || c.isNull(i) ? 0 : c.getLong(i);
            }
            // Single bean references are read back even when eager is false. In LitePal a
            // non-eager find leaves all associations unloaded.
            for (int r = 0; r < refIds.length; r++) {
                Field f = m.refs.get(r);
                f.set(obj, refIds[r] > 0 ? ref(model(f.getType()), refIds[r]) : null);
            }
            for (Field f : m.lists) {
                if (!f.getType().isAssignableFrom(LoadedList.class)) {
                    continue;
                }
                List<Object> items = eager ? items(f, id) : new ArrayList<>();
                f.set(obj, new LoadedList<>(items, eager));
            }
            return obj;
        }

        private Object ref(Model m, long id) throws ReflectiveOperationException {
            Object known = cache.get(m.table + "#" + id);
            if (known != null) {
                return known;
            }
            ensure(m);
            Cursor c = db().query(m.table, null, "id = ?", new String[]{String.valueOf(id)}, null, null, null);
            try {
                return c.moveToFirst() ? row(m, c, false) : null;
            } finally {
                c.close();
            }
        }

        private List<Object> items(Field f, long id) throws ReflectiveOperationException {
            Class<?> owner = f.getDeclaringClass();
            Class<?> element = elementType(f);
            Model em = model(element);
            ensure(em);
            String[] me = {String.valueOf(id)};
            Cursor c;
            if (manyToMany(f)) {
                c = db().rawQuery("SELECT t.* FROM " + em.table + " t JOIN " + joinTable(owner, element) + " j ON t.id = j."
                        + fkColumn(element) + " WHERE j." + fkColumn(owner) + " = ? ORDER BY j.rowid", me);
            } else {
                c = db().query(em.table, null, fkColumn(owner) + " = ?", me, null, null, "id");
            }
            List<Object> items = new ArrayList<>();
            try {
                int idIndex = c.getColumnIndexOrThrow("id");
                while (c.moveToNext()) {
                    Object known = cache.get(em.table + "#" + c.getLong(idIndex));
                    items.add(known != null ? known : row(em, c, false));
                }
            } finally {
                c.close();
            }
            return items;
        }

        private static void read(Object obj, Field f, Cursor c, int i) throws IllegalAccessException {
            Class<?> t = f.getType();
            if (c.isNull(i)) {
                if (!t.isPrimitive()) {
                    f.set(obj, null);
                }
                return;
            }
            if (t == int.class || t == Integer.class) {
                f.set(obj, c.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(obj, c.getLong(i));
            } else if (t == short.class || t == Short.class) {
                f.set(obj, c.getShort(i));
            } else if (t == byte.class || t == Byte.class) {
                f.set(obj, (byte) c.getInt(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(obj, c.getInt(i) != 0);
            } else if (t == float.class || t == Float.class) {
                f.set(obj, c.getFloat(i));
            } else if (t == double.class || t == Double.class) {
                f.set(obj, c.getDouble(i));
            } else if (t == char.class || t == Character.class) {
                String s = c.getString(i);
                if (!s.isEmpty()) {
                    f.set(obj, s.charAt(0));
                }
            } else if (t == Date.class) {
                f.set(obj, new Date(c.getLong(i)));
            } else if (t == byte[].class) {
                f.set(obj, c.getBlob(i));
            } else {
                f.set(obj, c.getString(i));
            }
        }
    }

    // ---- mapping of classes to tables ----

    private static final class Model {
        final Class<?> type;
        final String table;
        Field idField;
        final List<Field> columns = new ArrayList<>();
        final List<Field> refs = new ArrayList<>();
        final List<Field> lists = new ArrayList<>();

        Model(Class<?> type) {
            this.type = type;
            this.table = type.getSimpleName();
        }
    }

    private static synchronized Model model(Class<?> type) {
        Model m = models.get(type);
        if (m != null) {
            return m;
        }
        m = new Model(type);
        models.put(type, m);
        Set<String> seen = new HashSet<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                Column column = f.getAnnotation(Column.class);
                if (column != null && column.ignore()) {
                    continue;
                }
                if (!seen.add(f.getName().toLowerCase(Locale.ROOT))) {
                    continue;
                }
                Class<?> t = f.getType();
                if ("id".equalsIgnoreCase(f.getName())
                        && (t == int.class || t == long.class || t == Integer.class || t == Long.class)) {
                    f.setAccessible(true);
                    m.idField = f;
                } else if (sqlType(t) != null) {
                    f.setAccessible(true);
                    m.columns.add(f);
                } else if (LitePalSupport.class.isAssignableFrom(t)) {
                    f.setAccessible(true);
                    m.refs.add(f);
                } else if (Collection.class.isAssignableFrom(t) && elementType(f) != null) {
                    f.setAccessible(true);
                    m.lists.add(f);
                }
            }
        }
        return m;
    }

    /**
     * Creates the table of m (and of the classes it links to) once per process, adding the
     * columns an older table lacks. It runs in a transaction of its own, not under a Java lock,
     * so it cannot wait on a thread that holds the database.
     */
    private static void ensure(Model m) {
        if (!readyTables.contains(m.table)) {
            ensure(m, new HashSet<String>());
        }
    }

    private static void ensure(Model m, Set<String> visiting) {
        if (readyTables.contains(m.table) || !visiting.add(m.table)) {
            return;
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + m.table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> have = columnsOf(db, m.table);
            for (Field f : m.columns) {
                addColumn(db, m.table, have, f.getName(), sqlType(f.getType()));
                Column column = f.getAnnotation(Column.class);
                if (column != null && column.index()) {
                    db.execSQL("CREATE INDEX IF NOT EXISTS index_" + m.table + "_" + f.getName()
                            + " ON " + m.table + " (" + f.getName() + ")");
                }
            }
            for (Field f : m.refs) {
                addColumn(db, m.table, have, fkColumn(f.getType()), "INTEGER");
            }
            for (Field f : m.lists) {
                Class<?> owner = f.getDeclaringClass();
                Class<?> element = elementType(f);
                Model em = model(element);
                ensure(em, visiting);
                if (manyToMany(f)) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS " + joinTable(owner, element) + " ("
                            + fkColumn(owner) + " INTEGER, " + fkColumn(element) + " INTEGER)");
                } else {
                    addColumn(db, em.table, columnsOf(db, em.table), fkColumn(owner), "INTEGER");
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Inside a caller's transaction the table is only sure once that one commits.
        if (!db.inTransaction()) {
            readyTables.add(m.table);
        }
    }

    private static Set<String> columnsOf(SQLiteDatabase db, String table) {
        Set<String> names = new HashSet<>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            int nameIndex = c.getColumnIndexOrThrow("name");
            while (c.moveToNext()) {
                names.add(c.getString(nameIndex).toLowerCase(Locale.ROOT));
            }
        } finally {
            c.close();
        }
        return names;
    }

    private static void addColumn(SQLiteDatabase db, String table, Set<String> have, String name, String type) {
        // Columns are only ever added here, never dropped or retyped. LitePal's version upgrade
        // also removes the columns of fields that are gone.
        if (have.add(name.toLowerCase(Locale.ROOT))) {
            db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + name + " " + type);
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private static Class<?> elementType(Field f) {
        Type g = f.getGenericType();
        if (g instanceof ParameterizedType) {
            Type[] a = ((ParameterizedType) g).getActualTypeArguments();
            if (a.length == 1 && a[0] instanceof Class && LitePalSupport.class.isAssignableFrom((Class<?>) a[0])) {
                return (Class<?>) a[0];
            }
        }
        return null;
    }

    /**
     * A List field is many-to-many when the element class holds a List of the owner class.
     */
    private static boolean manyToMany(Field f) {
        Class<?> owner = f.getDeclaringClass();
        for (Field back : model(elementType(f)).lists) {
            if (elementType(back).isAssignableFrom(owner)) {
                return true;
            }
        }
        return false;
    }

    private static String fkColumn(Class<?> type) {
        return type.getSimpleName().toLowerCase(Locale.ROOT) + "_id";
    }

    private static String joinTable(Class<?> a, Class<?> b) {
        String x = a.getSimpleName().toLowerCase(Locale.ROOT);
        String y = b.getSimpleName().toLowerCase(Locale.ROOT);
        return x.compareTo(y) < 0 ? x + "_" + y : y + "_" + x;
    }

    private static void bind(Object obj, Model m, long id) throws IllegalAccessException {
        ((LitePalSupport) obj).assignBaseObjId(id);
        Field f = m.idField;
        if (f != null) {
            Class<?> t = f.getType();
            f.set(obj, t == int.class || t == Integer.class ? (Object) (int) id : (Object) id);
        }
    }

    /**
     * The row a bean stands for: its bound row, or else the value of its own id field.
     */
    private static long idOf(Object bean) {
        long id = ((LitePalSupport) bean).getBaseObjId();
        if (id > 0) {
            return id;
        }
        Field f = model(bean.getClass()).idField;
        if (f != null) {
            try {
                Object v = f.get(bean);
                if (v instanceof Number) {
                    return ((Number) v).longValue();
                }
            } catch (IllegalAccessException ignored) {
            }
        }
        return 0;
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
