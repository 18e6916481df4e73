// Stand-in for LitePal (org.litepal), not served by any registry: rows of the bean classes kept in SQLite.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;

import org.litepal.crud.DataStore;
import org.litepal.crud.LitePalSupport;

import java.util.Collection;
import java.util.List;

/**
 * Entry point of the queries. initialize(Context) opens the database file "litepal.db" of the
 * app; it must run (in the Application) before any other call.
 */
public class LitePal {

    private LitePal() {
    }

    public static void initialize(Context context) {
        DataStore.init(context, "litepal.db");
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        return DataStore.findById(modelClass, id, false);
    }

    public static <T> T find(Class<T> modelClass, long id, boolean isEager) {
        return DataStore.findById(modelClass, id, isEager);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return DataStore.find(modelClass, null, null, null, false);
    }

    public static int count(Class<?> modelClass) {
        return DataStore.count(modelClass, null);
    }

    public static int delete(Class<?> modelClass, long id) {
        return DataStore.delete(modelClass, id);
    }

    /**
     * Deletes the rows the conditions match ("fromId = ?", value), or every row without them.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return DataStore.deleteAll(modelClass, conditions);
    }

    /**
     * Writes the values (column name to value) into row id.
     */
    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return DataStore.update(modelClass, values, id);
    }

    /**
     * Saves every bean in one transaction.
     */
    public static <T extends LitePalSupport> void saveAll(Collection<T> collection) {
        DataStore.saveAll(collection);
    }

    public static void beginTransaction() {
        DataStore.db().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        DataStore.db().setTransactionSuccessful();
    }

    public static void endTransaction() {
        DataStore.db().endTransaction();
    }
}
