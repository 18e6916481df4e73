/*
 * Base RecyclerView adapter that keeps one list of beans, where an entry whose adInfo is non-null
 * is an ad placeholder sitting among normal data entries. Subclasses supply empty beans through
 * createBean, which the ad insert and replace methods wrap around an ad object. Add, remove and
 * move calls change the list first and then send the matching RecyclerView notifications. Select
 * and sort modes strip ad entries out of the list. DragCallback reads sortMode and dragDisabled to
 * decide whether a drag may start, calls moveItem while a row is dragged and calls markDirty when
 * the drag ends.
 */
package sg.weltatra.vds.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.bean.AdsInfoBean;

public abstract class DragAdapter<T extends AdsInfoBean, VH extends RecyclerView.ViewHolder> extends BaseAdapter<VH> {
    /**
     * Adapter positions index this list directly, so ad placeholders and normal beans share one
     * position space.
     */
    protected final List<T> items = new ArrayList();
    public Context context;
    /**
     * Only markDirty sets this flag, and nothing in this class clears it.
     */
    public boolean dirty = false;
    /**
     * When true, DragCallback returns no movement flags even in sort mode.
     */
    protected boolean dragDisabled = false;
    /**
     * While pinned, replaceItems leaves the current modes as they are.
     */
    protected boolean pinned = false;
    /**
     * When either selectMode or sortMode is set, isDataEnabled returns false.
     */
    protected boolean selectMode = false;
    protected boolean sortMode = false;
    protected OnItemClicklistener itemClickListener;

    public DragAdapter(Context context, String str) {
        this.context = context;
        this.tag = str;
    }

    public void refreshAll() {
        // The "update" payload reaches onBindViewHolder's payload list, so bound rows can do a
        // partial rebind.
        notifyItemRangeChanged(0, getItemCount(), "update");
    }

    public void refreshItem(int position) {
        // A position of -1, which indexOfItem returns for an absent bean, is ignored, so
        // refreshBean on a missing bean does nothing.
        if (position < 0) {
            return;
        }
        notifyItemChanged(position, "update");
    }

    public void refreshBean(T t) {
        refreshItem(indexOfItem(t));
    }

    public abstract T createBean();

    @Override
    public final void insertAdItem(int position, Object obj) {
        T createBean = createBean();
        createBean.adInfo = obj;
        // A negative position appends the bean and rebinds everything. Otherwise every row from
        // the insert point to the end is rebound. For example, inserting at 2 into 5 items rebinds
        // range (2, 4).
        if (position < 0) {
            items.add(createBean);
            notifyDataSetChanged();
            return;
        }
        items.add(position, createBean);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, items.size() - position);
    }

    @Override
    public boolean isDataEnabled() {
        return (selectMode || sortMode) ? false : true;
    }

    @Override
    public final boolean isAdItem(int position) {
        T t = items.get(position);
        // The position must be in range, or List.get throws.
        return (t == null || t.adInfo == null) ? false : true;
    }

    @Override
    public final void replaceWithAdItem(int position, Object obj) {
        T createBean = createBean();
        createBean.adInfo = obj;
        // The list size stays the same, so only that one slot is rebound.
        items.set(position, createBean);
        notifyItemChanged(position);
    }

    public void addItem(T data, int position) {
        // -1 means append at the old size. The rebind starts one row before the new slot and uses
        // the whole size as the count. For example, adding at 2 into 4 items gives range (1, 5).
        if (position == -1) {
            position = items.size();
            items.add(data);
        } else {
            items.add(position, data);
        }
        notifyItemInserted(position);
        notifyItemRangeChanged((position > 0 ? position - 1 : 0), items.size());
    }

    public int indexOfItem(T key) {
        // Matching uses T's equals, and the result is -1 when the bean is absent.
        return items.indexOf(key);
    }

    public List<T> getItems() {
        // The live list is returned, so changes made through it send no notifications.
        return items;
    }

    public int getItemCount() {
        return items.size();
    }

    public final List<T> getNormalItems() {
        // Builds a new list of the non-ad beans in their original order, and the caller owns it.
        List normalItems = new ArrayList();
        for (T t : items) {
            if (t.adInfo == null) {
                normalItems.add(t);
            }
        }
        return normalItems;
    }

    public int countNormalItems() {
        List normalItems = getNormalItems();
        int size = normalItems.size();
        normalItems.clear();
        return size;
    }

    /**
     * Returns how many non-ad entries sit at indices 0 to i-1. For example, [N, A, N, N] with i =
     * 3 has one ad, so it returns 2.
     */
    public final int countNonAdBefore(int i) {
        int i3 = 0;
        for (int i4 = 0; i4 < i; i4++) {
            if (items.get(i4).adInfo != null) {
                i3++;
            }
        }
        return i - i3;
    }

    public boolean isSelectMode() {
        return selectMode;
    }


    public void moveItem(int i, int i2) {
        // Adjacent swaps carry the element from i to i2 and shift the rows in between by one,
        // which matches notifyItemMoved. For example, moving 0 to 2 turns [a, b, c, d] into [b, c,
        // a, d].
        if (items != null && items.size() >= i && items.size() >= i2) {
            if (i < i2) {
                for (int i3 = i; i3 < i2; i3++) {
                    Collections.swap(items, i3, i3 + 1);
                }
            } else {
                for (int i4 = i; i4 > i2; i4--) {
                    Collections.swap(items, i4, i4 - 1);
                }
            }
            notifyItemMoved(i, i2);
        }
    }

    public void markDirty() {
        dirty = true;
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        if (position == -1) {
            return;
        }
        items.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size());
    }

    public void removeItems(List<T> list) {
        // Each index is taken before that bean is removed, so every notifyItemRemoved matches the
        // list at that moment. The smallest index marks where the final range rebind starts.
        int i = Integer.MAX_VALUE;
        for (T t : list) {
            int indexOfItem = indexOfItem(t);
            i = Math.min(i, indexOfItem);
            items.remove(t);
            notifyItemRemoved(indexOfItem);
        }
        notifyItemRangeChanged(i, items.size());
    }

    public void removeBean(T bean) {
        removeItem(items.indexOf(bean));
    }

    public void refresh() {
        notifyItemRangeChanged(0, items.size(), "update");
    }

    public void refreshIfNeeded(boolean z, boolean z2) {
        // Only the second flag is checked, and the first is ignored.
        if (!z2) {
            return;
        }
        notifyItemRangeChanged(0, items.size(), "update");
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
        // Pinning also turns select mode on, and unpinning turns it off.
        selectMode = pinned;
    }

    public void setItems(List<T> items) {
        replaceItems(items, false);
    }

    public void replaceItems(List<T> items, boolean z) {
        // The caller's elements are copied into the owned list, and the caller's list itself is
        // not kept.
        this.items.clear();
        this.items.addAll(items);
        if (!pinned && z) {
            sortMode = false;
            selectMode = false;
            dragDisabled = false;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClicklistener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectMode(boolean z) {
        if (z) {
            // Entering select mode removes ad entries from the list, and leaving it does not bring
            // them back. This method also sets sortMode to the same value.
            List normalItems = getNormalItems();
            items.clear();
            items.addAll(normalItems);
        }
        this.selectMode = z;
        sortMode = z;
        if (items.size() == 0) {
            return;
        }
        notifyDataSetChanged();
    }

    public void setDragDisabled(boolean z) {
        this.dragDisabled = z;
    }

    public void setSortMode(boolean z) {
        // Uses the same ad filtering as setSelectMode, but only sortMode changes here.
        if (z) {
            List normalItems = getNormalItems();
            items.clear();
            items.addAll(normalItems);
        }
        this.sortMode = z;
        if (items.size() == 0) {
            return;
        }
        notifyDataSetChanged();
    }
}
