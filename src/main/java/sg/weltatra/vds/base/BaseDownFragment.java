package sg.weltatra.vds.base;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.module.downloadlocal.activity.DownloadingActivity;

public abstract class BaseDownFragment<VB extends ViewBinding> extends BaseFragment<VB>
{
	public abstract int getEmptyViewId();

	public abstract int getLayoutId();

	/**
	 * 是否要延迟加载
	 */
	public abstract boolean isLazyLoad();

	public abstract void initView();

	public abstract void initListener();

	public abstract void initData();

	/**
	 * 通知下载页面更新状态
	 */
	protected void refreshDownloading()
	{
		// Does nothing when the fragment is detached or hosted by an activity other than
		// DownloadingActivity, since getActivity() then fails the instanceof check.
		FragmentActivity activity = getActivity();
		if (activity instanceof DownloadingActivity)
		{
			((DownloadingActivity) activity).updateSelectionState();
		}
	}

	public abstract void refreshData();
}
