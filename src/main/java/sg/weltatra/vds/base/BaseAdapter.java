/*
 * Declares the contract for RecyclerView adapters whose lists can hold ad entries: subclasses
 * insert, detect and replace ad items by position, and carry a tag string.
 */
package sg.weltatra.vds.base;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
{
	protected String tag = "";

	/**
	 * 在 position 处插入广告条目，position 为负数时追加到末尾
	 *
	 * @param position item索引
	 * @param pass     广告对象
	 */
	public abstract void insertAdItem(int position, Object pass);


	public boolean isDataEnabled()
	{
		return true;
	}

	public abstract boolean isAdItem(int position);

	public abstract void replaceWithAdItem(int position, Object pass);
}
