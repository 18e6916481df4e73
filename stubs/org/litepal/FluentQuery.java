// Stand-in for LitePal (org.litepal), not served by any registry: a query built step by step, run on SQLite.
package org.litepal;

import org.litepal.crud.DataStore;

import java.util.List;

/**
 * where takes the SQL condition first and its values after it ("name = ? and type = ?", a, b);
 * the values are bound as parameters. order is an ORDER BY clause such as "id desc".
 */
public class FluentQuery {

    private String[] conditions;
    private String order;
    private String limit;

    FluentQuery() {
    }

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.order = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    /**
     * isEager also reads the lists of linked beans of each row.
     */
    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return DataStore.find(modelClass, conditions, order, limit, isEager);
    }

    public <T> T findFirst(Class<T> modelClass) {
        return findFirst(modelClass, false);
    }

    public <T> T findFirst(Class<T> modelClass, boolean isEager) {
        List<T> list = DataStore.find(modelClass, conditions, order, "1", isEager);
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> modelClass) {
        return DataStore.count(modelClass, conditions);
    }
}
