/*
 * Callback contract reporting which item was clicked and its position.
 */
package sg.weltatra.vds.adapter.listener;

public interface ItemClickListener<T> {

    public void onItemClick(T model, int position);
}
