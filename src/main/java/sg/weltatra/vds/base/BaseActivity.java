/*
 * Base for activities built on a ViewBinding. onCreate inflates the binding through createBinding,
 * sets it as the content, optionally applies ImmersionBar and then calls initView, so subclasses
 * can use binding inside initView. After onCreate, the view returned by getStatusBarView is
 * resized to the status bar height; the default null skips this step. stopPlayersAndFinish resets
 * the shared video player and refreshes the notice bar before it closes the activity.
 */
package sg.weltatra.vds.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.BarUtils;
import com.gyf.immersionbar.ImmersionBar;

import org.schabi.newpipe.App;

import sg.weltatra.vds.R;
import sg.weltatra.vds.activity.BaseInitActivity;
import sg.weltatra.vds.player.video.VideoPlayer;
import sg.weltatra.vds.services.media.NoticePlayBar;

public abstract class BaseActivity<VB extends ViewBinding> extends  BaseInitActivity
{
	public VB binding;
	protected final String logTag = this.getClass().getSimpleName() + " ";;

	// 停止播放并退出
	public void stopPlayersAndFinish()
	{
		VideoPlayer.getInstance().stopAndReset();
		NoticePlayBar.getInstance(App.getApp()).refreshContent();
		finish();
	}

	@Override
	protected void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		binding = createBinding(getLayoutInflater());

		setContentView(binding.getRoot());

		// Posted to the root view's queue, so the status bar view is resized only after onCreate,
		// including initView, has finished.
		binding.getRoot().post(new Runnable()
		{
			@Override
			public void run()
			{
				adjustStatusBarHeight();
			}
		});


		// 在 BaseActivity 中使用状态栏
		if (useImmersionBar())
		{
			ImmersionBar.with(this)
					.fitsSystemWindows(true)
					.statusBarDarkFont(true)
					.statusBarColor(R.color.color_f4f4f4)
					.init();
		}

		initView(savedInstanceState);
	}

	protected void adjustStatusBarHeight()
	{
		View statusBar = getStatusBarView();
		if (statusBar == null)
		{
			return;
		}

		// 获取状态栏的高度
		int statusBarHeight = BarUtils.getStatusBarHeight();

		// 设置View的高度
		ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
		layoutParams.height = statusBarHeight;
		statusBar.setLayoutParams(layoutParams);
	}

	public View getStatusBarView()
	{
		return null;
	}

	public boolean useImmersionBar()
	{
		return false;
	}

	public abstract void initView(Bundle savedInstanceState);

	/**
	 * 创建ViewBinding
	 */
	public abstract VB createBinding(LayoutInflater inflater);
}
