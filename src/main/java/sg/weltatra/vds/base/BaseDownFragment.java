/*
 * Fragment base for the download lists. It declares the selection and edit-mode operations a host
 * drives, such as select all, delete selected and the counts. refreshDownloading asks a hosting
 * DownloadingActivity to update its selection state and does nothing under any other host.
 */
package sg.weltatra.vds.base;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.module.downloadlocal.activity.DownloadingActivity;

public abstract class BaseDownFragment<VB extends ViewBinding> extends BaseFragment<VB>
{
	public abstract int getSelectedCount();

	public abstract int getTotalCount();

	/**
	 * 是否处于编辑模式
	 */
	public abstract boolean isEditMode();

	public abstract void deleteSelectedTasks();

	public abstract void enterEditMode();

	public abstract void exitEditMode();

	/**
	 * 通知下载页面更新状态
	 */
	protected void refreshDownloading()
	{
		FragmentActivity activity = getActivity();
		if (activity instanceof DownloadingActivity)
		{
			((DownloadingActivity) activity).updateSelectionState();
		}
	}

	public abstract void toggleSelectAll();
}
