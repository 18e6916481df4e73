// Stand-in for LitePal (org.litepal), not served by any registry: a bean whose fields are one row in SQLite.
package org.litepal.crud;

/**
 * Base class of the stored beans. Each subclass has its own table, named after the class; the
 * row id is kept here and copied into the bean's own "id" field.
 */
public class LitePalSupport {

    private long baseObjId;

    /**
     * Inserts the row, or rewrites it when this object is already bound to one. Returns false if
     * the database refused it.
     */
    public boolean save() {
        return DataStore.save(this);
    }

    /**
     * With conditions ("name = ?", value...), rewrites the rows they match and binds this object
     * to the first of them; when none match, or with no conditions, it saves as usual.
     */
    public boolean saveOrUpdate(String... conditions) {
        return DataStore.saveOrUpdate(this, conditions);
    }

    /**
     * Writes the stored fields of this object into row id. Returns the number of rows changed.
     */
    public int update(long id) {
        return DataStore.update(this, id);
    }

    /**
     * Deletes the bound row. Returns the number of rows deleted, 0 when not bound.
     */
    public int delete() {
        int rows = DataStore.delete(getClass(), baseObjId);
        if (rows > 0) {
            baseObjId = 0;
        }
        return rows;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /**
     * Binds this object to row id, so that save, delete and update act on that row.
     */
    public void assignBaseObjId(long id) {
        baseObjId = id;
    }

    public long getBaseObjId() {
        return baseObjId;
    }
}
