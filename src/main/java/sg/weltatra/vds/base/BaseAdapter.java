package sg.weltatra.vds.base;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
{
	/**
	 * Empty unless a subclass sets it; BaseDataListAdapter takes it from its constructor.
	 */
	protected String tag = "";

	/**
	 * 处理条目事务
	 *
	 * @param position item索引
	 * @param pass     可选参数，具体根据实现类的内容设置
	 */
	public abstract void handleItemAction(int position, Object pass);


	public boolean isDataEnabled()
	{
		return true;
	}

	public abstract boolean isItemSelectable(int position);

	public abstract void onItemChanged(int position, Object pass);
}
