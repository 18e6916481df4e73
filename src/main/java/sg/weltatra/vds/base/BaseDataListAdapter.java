/*
 * Adapter base that holds a public list of items for subclasses to bind. It pairs list changes
 * (add, insert, remove, replace, clear) with RecyclerView notifications and stubs out the ad hooks
 * of BaseAdapter. setItems and getItems hand the list over by reference.
 */
package sg.weltatra.vds.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataListAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseAdapter<VH>
{
	public List<T> items = new ArrayList<>();

	public BaseDataListAdapter(String tag)
	{
		this.tag = tag;
	}

	public void addItems(List<T> addItems)
	{
		insertItems(addItems, 0);
	}

	/**
	 * New items are always appended; insertIndex only moves the start of the refreshed range back.
	 * For example, with 5 items, insertIndex 0 and 3 items added, the range starts at 5 with a
	 * count of 8.
	 */
	public void insertItems(List<T> addItems, int insertIndex)
	{
		if (items == null)
		{
			items = new ArrayList<>();
		}

		int lastPositionStart = items.size();
		items.addAll(addItems);

		// 更改刷新项的范围
		notifyItemRangeChanged(lastPositionStart - insertIndex, items.size());
	}

	public void clearItems()
	{
		if (items != null)
		{
			items.clear();
		}

		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(@NonNull VH holder, int position)
	{

	}

	@Override
	public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads)
	{
		super.onBindViewHolder(holder, position, payloads);
	}

	@Override
	public int getItemCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public int getItemViewType(int position)
	{
		return super.getItemViewType(position);
	}

	public List<T> getItems()
	{
		return items;
	}

	/**
	 * 删除指定索引
	 */
	public void removeItem(int index)
	{
		items.remove(index);
		notifyItemRemoved(index);
		notifyItemRangeChanged(index, items.size());
	}

	public void setItems(List<T> items)
	{
		this.items = items;

		notifyDataSetChanged();
	}

	@Override
	public void insertAdItem(int position, Object pass)
	{

	}

	@Override
	public boolean isAdItem(int position)
	{
		return false;
	}

	@Override
	public void replaceWithAdItem(int position, Object pass)
	{

	}
}
