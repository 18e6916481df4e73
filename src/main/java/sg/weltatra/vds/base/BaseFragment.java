/*
 * Fragment base built on a ViewBinding that runs loadData once per instance: at the first
 * onViewCreated, or, for fragments made by newLazyInstance, at the first onResume. The binding is
 * created once in onCreateView and kept, so a recreated view reuses the same root. Subclasses opt
 * into EventBus through isEventBusEnabled and supply content, error and refresh views through
 * getters whose null defaults turn the matching helpers into no-ops. The helpers toggle content
 * and error visibility on the UI thread, wire SmartRefreshLayout to onRefresh and onLoadMore, and
 * load an ad into the layout's ad area.
 */
package sg.weltatra.vds.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sg.weltatra.vds.R;
import sg.weltatra.vds.ads.AdShowHelper;
import sg.weltatra.vds.ads.AdsUtils;
import sg.weltatra.vds.ads.IAdResultListener;
import sg.weltatra.vds.bean.event.ConstantEvent;
import sg.weltatra.vds.bean.event.DownLoadTaskEvent;
import sg.weltatra.vds.module.youtube.adapter.YTBPageAdapter;

public abstract class BaseFragment<VB extends ViewBinding> extends Fragment
{
	public VB binding;

	protected Context context;

	/**
	 * Set once loadData has been called and never cleared, so the data is not reloaded when the
	 * view is recreated.
	 */
	private boolean loaded = false;

	/**
	 * Read from the "lazyLoad" argument in onCreate; stays false when no arguments were given.
	 */
	private boolean lazyLoad;

	protected final String logTag = this.getClass().getSimpleName() + " ";

	protected YTBPageAdapter adapter;

	/**
	 * 获取Fragment实例
	 */
	public static <B extends BaseFragment> B newInstance(Class<B> clazz, Bundle data)
	{
		B tFrag = null;
		// Reflective creation needs a public no-arg constructor; on failure the exception is
		// printed and null is returned, so callers must check the result.
		try
		{
			tFrag = clazz.newInstance();
		} catch (IllegalAccessException | Fragment.InstantiationException | java.lang.InstantiationException e)
		{
			e.printStackTrace();
		}

		if (data != null && tFrag != null)
		{
			tFrag.setArguments(data);
		}

		return tFrag;
	}

	public static <B extends BaseFragment> B newLazyInstance(Class<B> clazz, Bundle data)
	{
		B tFrag = null;
		try
		{
			tFrag = clazz.newInstance();
		} catch (IllegalAccessException | Fragment.InstantiationException | java.lang.InstantiationException e)
		{
			e.printStackTrace();
		}

		if (data == null)
		{
			data = new Bundle();
		}

		// The flag is written into the caller's own Bundle when one is passed, so reusing that
		// Bundle also marks the next fragment as lazy.
		data.putBoolean("lazyLoad", true);

		if (tFrag != null)
		{
			tFrag.setArguments(data);
		}

		return tFrag;
	}

	private void registerEventBus()
	{
		// The guard is needed because EventBus throws when the same subscriber registers twice,
		// and onViewCreated registers again for every recreated view.
		if (!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * 是否注册EventBus
	 */
	protected boolean isEventBusEnabled()
	{
		return false;
	}

	protected void hideContentView()
	{
		Activity activity = getActivity();
		if (activity == null)
		{
			return;
		}

		// Going through runOnUiThread lets these helpers be called from background callbacks; with
		// no host activity the call is dropped.
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				View view = getContentView();
				if (view != null)
				{
					view.setVisibility(View.GONE);
				}
			}
		});
	}

	protected void hideErrorView()
	{
		Activity activity = getActivity();
		if (activity == null)
		{
			return;
		}

		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				View view = getErrorView();
				if (view != null)
				{
					view.setVisibility(View.GONE);
				}
			}
		});
	}

	protected void initRefreshLayout()
	{
		SmartRefreshLayout refreshLayout = getRefreshLayout();
		if (refreshLayout != null)
		{
			//设置 Header 为经典样式
			refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
			//设置 Footer 为经典样式
			refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

			// Calling this again replaces the header, footer and listener instead of adding more.
			refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener()
			{
				@Override
				public void onRefresh(@NonNull RefreshLayout refreshLayout)
				{
					BaseFragment.this.onRefresh();
				}

				@Override
				public void onLoadMore(@NonNull RefreshLayout refreshLayout)
				{
					BaseFragment.this.onLoadMore();
				}
			});
		}
	}

	/**
	 * 检查错误UI是否被展示
	 *
	 * @return 错误UI被展示true，反之false
	 */
	protected boolean isErrorVisible()
	{
		FragmentActivity activity = getActivity();
		// Returns false when the fragment is detached or the subclass has no error view.
		if (activity == null)
		{
			return false;
		}

		boolean flag = false;

		View view = getErrorView();

		if (view != null)
		{
			if (view.getVisibility() == View.VISIBLE)
			{
				flag = true;
			}
		}

		return flag;
	}

	/**
	 * 加载广告到布局中的广告区
	 */
	protected void loadAd(String adId)
	{
		try
		{
			// binding must already exist. A layout without ad_layout throws on the next lines, and
			// the catch below then skips the ad.
			final View root = binding.getRoot();
			final View adLayout = root.findViewById(R.id.ad_layout);
			final ViewGroup adView = root.findViewById(R.id.ad_view);
			// The ad area stays hidden until the ad callback reports 1, and is then shown on the
			// UI thread.
			adLayout.setVisibility(View.GONE);
			if (adView == null)
			{
				return;
			}

			// Unlike BaseDialog.loadAd, this makes no Activity check, and getActivity() is null
			// when the fragment is detached.
			AdsUtils.getInstance().showAd(getActivity(), adId, adView, new IAdResultListener()
			{
				@Override
				public void onResult(int result)
				{
					if (result == 1)
					{
						adView.post(new Runnable()
						{
							@Override
							public void run()
							{
								adLayout.setVisibility(View.VISIBLE);
								AdsUtils.getInstance().setupVipView(root.getContext(), root.findViewById(R.id.close));
							}
						});
					}
				}

				@Override
				public void onShow(boolean isLoaded)
				{
					AdShowHelper.notifyShow(this, isLoaded);
				}
			});
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 显示内容区，隐藏错误区
	 */
	protected void showContentView()
	{
		Activity activity = getActivity();
		if (activity == null)
		{
			return;
		}

		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				View view = getContentView();
				if (view != null)
				{
					view.setVisibility(View.VISIBLE);
				}
				View errorView = getErrorView();
				if (errorView != null)
				{
					errorView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 显示错误区，隐藏内容区
	 */
	protected void showErrorView()
	{
		Activity activity = getActivity();
		if (activity == null)
		{
			return;
		}

		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				View view = getErrorView();
				if (view != null)
				{
					view.setVisibility(View.VISIBLE);
				}
				View contentView = getContentView();
				if (contentView != null)
				{
					contentView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 创建ViewBinding
	 */
	public abstract VB createBinding(LayoutInflater inflater, ViewGroup container, boolean b);

	/**
	 * 获取需要隐藏或显示的View，内容区。
	 */
	protected View getContentView()
	{
		return null;
	}

	/**
	 * 获取需要隐藏或显示的View，错误区。
	 */
	protected View getErrorView()
	{
		return null;
	}

	/**
	 * 获取智能刷新控件
	 */
	protected SmartRefreshLayout getRefreshLayout()
	{
		return null;
	}

	/**
	 * 加载数据，仅在首次加载时调用一次
	 */
	public abstract void loadData();

	protected void onLoadMore()
	{
	}

	/**
	 * 重试
	 */
	public void onRetry()
	{

	}

	/**
	 * 用于实现下拉刷新
	 */
	protected void onRefresh()
	{

	}

	@Override
	public void onAttach(@NonNull Context context)
	{
		super.onAttach(context);
		// Kept for subclasses; it is null until onAttach runs.
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
		{
			lazyLoad = getArguments().getBoolean("lazyLoad", false);
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The binding is kept after the view is destroyed, so the same view tree is returned when
		// the fragment's view is recreated.
		if (binding == null)
		{
			binding = createBinding(inflater, container, false);
		}

		return binding.getRoot();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// This covers lazy fragments, which register during onResume even when isEventBusEnabled
		// is false and so are not unregistered in onDestroyView.
		if (EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Pairs with the re-registration in onViewCreated, so enabled fragments stop receiving
		// events while they have no view.
		if (isEventBusEnabled())
		{
			EventBus.getDefault().unregister(this);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DownLoadTaskEvent info)
	{
		if (info.getFlag() == -1 && info.getTask() != null)
		{
			info.getTask().getState();
		}
	}

	/**
	 * The language changed: a new header and footer take the new refresh labels.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLanguageChanged(ConstantEvent<?> event)
	{
		if (event.getType() == ConstantEvent.SetLanguage && getActivity() != null)
		{
			initRefreshLayout();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Lazy fragments register with EventBus here whatever isEventBusEnabled returns, and load
		// their data on the first resume.
		if (!loaded && lazyLoad)
		{
			loaded = true;
			registerEventBus();
			loadData();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// For a normal fragment, the first view creation loads the data; after the view is
		// destroyed and recreated, loaded is true and only EventBus is registered again. A lazy
		// fragment skips loading here, and once onResume has loaded it, later views re-register
		// here if EventBus is enabled.
		if (!loaded && !lazyLoad)
		{
			loaded = true;
			if (isEventBusEnabled())
			{
				registerEventBus();
			}

			loadData();
		} else if (loaded && isEventBusEnabled())
		{
			registerEventBus();
		}
	}

	@Override
	public void startActivity(Intent intent)
	{
		if (getActivity() instanceof BaseActivity)
		{
			((BaseActivity) getActivity()).startActivity(intent);
		} else
		{
			super.startActivity(intent);
		}
	}
}
