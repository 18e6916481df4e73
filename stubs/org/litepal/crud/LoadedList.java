// Stand-in for LitePal (org.litepal), not served by any registry: the list a loaded bean holds for an association.
package org.litepal.crud;

import java.util.ArrayList;
import java.util.Collection;

/**
 * complete is true when the list was read in full from the database (eager find) or cleared by
 * the caller; saving the owner then makes the stored links match the list. An incomplete list
 * (plain find) only adds the links of what was put in it.
 */
public class LoadedList<E> extends ArrayList<E> {

    boolean complete;

    LoadedList(Collection<E> items, boolean complete) {
        super(items);
        this.complete = complete;
    }

    @Override
    public void clear() {
        super.clear();
        complete = true;
    }
}
