/*
 * Drives the home recommendation screen. It shows a shimmer placeholder, builds the section list
 * from locally filled data, then requests fresh recommendations and swaps them in. If nothing
 * dismisses the placeholder within thirty seconds, an error panel with a retry button appears
 * instead. The skeletonScreen field and a delayed handler message are shared by the loading and
 * timeout code, so hiding the skeleton and removing that message go together. The first time the
 * tabs initialize with the download guide feature on, it waits off the main thread for the host
 * activity to finish launching, then shows a tip dialog and a spotlight overlay that opens a
 * sample page in a new tab. Mode lookups and language or VIP events refresh the tabs, the texts
 * and the banner ad.
 */
package sg.weltatra.vds.module.home.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.schabi.newpipe.App;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.MainTabAdapter;
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.bean.GuideWebBean;
import sg.weltatra.vds.bean.MainRecommendBean;
import sg.weltatra.vds.bean.MainTabClassify;
import sg.weltatra.vds.bean.MainTabItem;
import sg.weltatra.vds.bean.ModeByVersionBean;
import sg.weltatra.vds.bean.VipStateBean;
import sg.weltatra.vds.bean.event.ConstantEvent;
import sg.weltatra.vds.databinding.FragmentHomeRecommendBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.guide.GuideHelper;
import sg.weltatra.vds.guide.GuideTipDialog;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.module.home.MainTabInitListener;
import sg.weltatra.vds.module.webtab.TabManager;
import sg.weltatra.vds.net.VdsApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.net.life.RxLife;
import sg.weltatra.vds.utils.AuditMode;
import sg.weltatra.vds.utils.DeviceUtil;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.LocationUtil;
import sg.weltatra.vds.utils.MainTabUtils;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.utils.SharePreferenceDataUtil;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.SiteCanDownloadUtil;
import sg.weltatra.vds.utils.VDSUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.weiget.guide.interfaces.OnLighterViewClickListener;

public class RecommendFragment extends BaseFragment<FragmentHomeRecommendBinding> {

    /**
     * Runs on the main looper, so it may touch views. It handles the timeout queued by
     * showSkeleton, but acts only while skeletonScreen is still set, meaning no list content has
     * cleared the placeholder.
     */
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (skeletonScreen != null) {
                skeletonScreen.hide();

                // 网络问题 还是 IP问题？
                if (!Constant.finished) {
                    // Constant.finished picks the variant: while it is false, the IP-style image,
                    // text and "home_fail_ip" event are used; otherwise the generic load-failure
                    // ones are.
                    binding.imgError.setImageResource(R.drawable.ic_home_err_ip);
                    binding.tvError.setText(LanguageUtil.getInstance().getString("020125"));
                    DataCollectionTool.report("home_fail_ip",null);
                } else {
                    binding.imgError.setImageResource(R.drawable.ic_home_err);
                    binding.tvError.setText(LanguageUtil.getInstance().getString("020124"));
                    DataCollectionTool.report("home_fail_load",null);
                }

                binding.layoutError.setVisibility(View.VISIBLE);
                binding.btnRetry.setText(LanguageUtil.getInstance().getString("060218"));
                // Retry hides the panel and repeats the full startup. That means a new skeleton
                // with a fresh thirty-second timeout, a rebuilt adapter with a new request, and
                // the mode lookup, which is only called from here.
                binding.btnRetry.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        binding.layoutError.setVisibility(View.GONE);

                        showSkeleton();
                        setupRecommendList();
                        loadModeByVersion();
                    }
                });
            }
        }
    };
    /**
     * Non-null while the placeholder may still be showing; the timeout handler treats it as the
     * sign that loading has not finished.
     */
    private SkeletonScreen skeletonScreen;
    private MainTabAdapter tabAdapter;
    /**
     * Guards showGuideTip within this fragment instance only; the stored "guide" preference guards
     * across launches.
     */
    private boolean guideTipShown = false;

    @Override
    public FragmentHomeRecommendBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return FragmentHomeRecommendBinding.inflate(inflater, container, attachToParent);
    }

    /**
     * Every value is stringified by concatenation, so a null message is sent as the text "null".
     */
    private void reportModeEvent(boolean enabled, boolean priorityDlp, String eventType, String message) {
        Map<String, String> params = new HashMap<>();
        params.put("isSuccess", ""+enabled);
        params.put("dlp", ""+priorityDlp);
        params.put("tag", ""+message);
        DataCollectionTool.reportDeviceInfo(eventType, params);
    }

    /**
     * Returns true as soon as any item in any section has a web URL containing "youtube.com"; an
     * empty section list gives false.
     */
    private boolean hasYoutubeTab() {
        List<MainTabClassify> classifies = tabAdapter.getClassifies();

        if (ListUtils.isNotEmpty(classifies)) {
            for (MainTabClassify classify : classifies) {

                List<MainTabItem> list = classify.getList();
                for (MainTabItem item : list) {
                    if (item.webUrl != null && item.webUrl.contains("youtube.com")) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Fetches the mode for this app version. On success it updates AuditMode, asks a HomeActivity
     * host to rebuild its tabs, persists the enabled flag under "ModeByVersion" and reports the
     * result. On failure it reports the current, unchanged AuditMode values.
     */
    private void loadModeByVersion() {
        // 模式
        VdsApiClient.getInstance().getApiService()
                .getModeByVersion()
                .compose(RxHelper.ioToMainTransformer())
                .as(RxLife.bindUntilDestroy(this))
                .subscribe(new BaseObserver<ModeByVersionBean>() {
                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        reportModeEvent(AuditMode.getEnabled(), AuditMode.isPriorityDlp(), "home_mode_response", "reload onFailure");
                    }

                    @Override
                    public void onSuccess(ModeByVersionBean o) {
                        AuditMode.setEnabled(o.data);
                        AuditMode.setPriorityDlp(o.ifPriorityDlp);
                        AuditMode.setModeByVersion(o);

                        FragmentActivity activity = getActivity();
                        if (activity instanceof HomeActivity) {
                            ((HomeActivity) activity).refreshTabs();
                        }

                        SharePreferenceDataUtil.putBoolean3(App.getApp(), "ModeByVersion", AuditMode.getEnabled());
                        reportModeEvent(o.data, o.ifPriorityDlp, "home_mode_response", "reload");
                    }
                });
    }

    private void setupRecommendList() {
        // Constant.paused ends up true only when no "guide" preference is stored and the
        // "download_guide" feature is enabled; in every other case it is false.
        String guideData = SPUtils.getDefault(App.getApp()).getStringWithDefault("guide", "");
        Constant.paused = TextUtils.isEmpty(guideData);
        if (Constant.paused) {
            Constant.paused = AuditMode.isFeatureEnabled("download_guide");
        }
        YLog.debug("guideShowing = "+Constant.paused);

        // 首页Adapter
        ArrayList<MainTabClassify> list = new ArrayList<>();
        // The adapter starts with whatever fillHomeClassifies puts into the list, so sections can
        // appear before the network answers.
        MainTabUtils.fillHomeClassifies(list);
        tabAdapter = new MainTabAdapter(getActivity(), list);
        tabAdapter.setOnItemClickListener(new OnItemClicklistener() {
            @Override
            public void onItemClick(View view, int i) {
                try {
                    // The clicked view's tag must hold the URL string. Any failure, such as a tag
                    // of another type, is only logged, and no tab opens.
                    String str = (String) view.getTag();
                    DataCollectionTool.reportEventPair("home_Recommend", "url", str);
                    if (getActivity() != null) {
                        TabManager.getInstance().addTab(str, false);
                    }
                } catch (Exception e) {
                    YLog.debug(logTag + e.toString());
                }
            }
        });

        // Each time the adapter reports its tabs ready, the guide starts only if the feature is on
        // and no "guide" preference exists yet. showGuideTip writes that preference, so later
        // calls stop early.
        tabAdapter.setInitListener(new MainTabInitListener() {
            @Override
            public void onTabInitialized(View view) {
                // 模式
                if (!AuditMode.isFeatureEnabled("download_guide")) return;

                // 看过一次，就不用再看第二次
                String guideData = SPUtils.getDefault(App.getApp()).getStringWithDefault("guide", "");
                if (!TextUtils.isEmpty(guideData)) return;

                // 首次初始化
                waitForHomeThenGuide();
            }
        });

        binding.rvRecommend.setFocusableInTouchMode(false);
        binding.rvRecommend.setFocusableInTouchMode(false);
        binding.rvRecommend.setHasFixedSize(true);
        binding.rvRecommend.setFocusable(false);
        binding.rvRecommend.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvRecommend.setAdapter(tabAdapter);

        // When the prefilled list already has items, the placeholder and its pending timeout are
        // dropped at once and the field is cleared, so the timeout can no longer show the error
        // panel.
        if (tabAdapter.getItemCount() > 0
            && skeletonScreen != null) {
            messageHandler.removeMessages(1002);
            skeletonScreen.hide();
            skeletonScreen = null;
        }

        DataCollectionTool.reportDeviceInfo("home_recommendation_request", null);

        // Request parameters are the location coordinates, the device IP and the stored
        // "user_time" value, which defaults to 0.
        Map<String, String> map = new HashMap<>();

        map.put("longitude", String.valueOf(LocationUtil.getInstance().longitude));
        map.put("latitude", String.valueOf(LocationUtil.getInstance().latitude));
        map.put("currentIp", DeviceUtil.getIpAddress2());
        map.put("useMinutes", SPUtils.getDefault(getContext()).getLong("user_time", 0) + "");

        VdsApiClient.getInstance().getApiService()
                .getRecommendation(map)
                .compose(RxHelper.ioToMainTransformer())
                .as(RxLife.bindUntilDestroy(this))
                .subscribe(new BaseObserver<BaseResponseData<MainRecommendBean>>() {
                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        Map<String, String> map = new HashMap<>();
                        map.put("isSuccess", "false");
                        map.put("tag", "0 -- homePage--" + msg);
                        DataCollectionTool.reportDeviceInfo("home_recommendation_response", map);
                    }

                    @Override
                    public void onSuccess(BaseResponseData<MainRecommendBean> o) {
                        // A response without data is routed to onFailure, which reports the tag "0
                        // -- homePage--no data".
                        if (o.data != null) {
                            //首页推荐列表信息
                            List<MainTabClassify> classifies = MainTabClassify.toTabInfoList(o.data);
                            MainTabUtils.saveHomeRecommend(classifies);

                            tabAdapter.setClassifies(classifies);
                            // The skeleton is hidden here but the field stays set; removing the
                            // pending message is what keeps the error panel from appearing later.
                            if (skeletonScreen != null) {
                                messageHandler.removeMessages(1002);
                                skeletonScreen.hide();
                            }
                            binding.layoutError.setVisibility(View.GONE);

                            // Totals the items across all sections for the report; for example,
                            // sections with 3 and 4 items give the tag "7 -- homePage".
                            int count = 0;
                            for (MainTabClassify tabInfo : classifies) {
                                count += tabInfo.getList().size();
                            }

                            Map<String, String> map = new HashMap<>();
                            map.put("isSuccess", "true");
                            map.put("tag", count + " -- homePage");
                            DataCollectionTool.reportDeviceInfo("home_recommendation_response", map);
                        } else {
                            onFailure(null, -1, "no data");
                            return;
                        }
                    }
                });
    }

    /**
     * When audit mode is on, no placeholder is created, yet the timeout is still queued; the
     * handler then does nothing unless an earlier skeleton is still set.
     */
    private void showSkeleton() {
        // 模式
        if (!AuditMode.getEnabled()) {
            // 展示加载的视图
            skeletonScreen = Skeleton.bind(binding.viewSkeleton)
                    .load(R.layout.activity_vds_main_skeleton)
                    .duration(1000)
                    .color(R.color.shimmer_color)
                    .angle(0)
                    .show();
        }
        // 30 * 1000 milliseconds gives the thirty-second wait before the error panel.
        messageHandler.sendEmptyMessageDelayed(1002, 30 * 1000);
    }

    /**
     * Opens the tip dialog at most once per fragment; tapping it starts the overlay. The "guide"
     * preference is written right away, whether or not the user taps the dialog.
     */
    private void showGuideTip() {
        if (guideTipShown) return;

        guideTipShown = true;
        GuideTipDialog.open(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGuideOverlay();
            }
        });

        SPUtils.getDefault(App.getApp()).putString2("guide", "1");
    }

    /**
     * Polls on an IO thread once a second until the host reports its launch finished (true) or the
     * fragment has no activity (false); only true shows the tip. The host is cast to HomeActivity
     * without a check, so the fragment must be hosted there. An interrupted sleep is logged and
     * polling continues.
     */
    private void waitForHomeThenGuide() {
        Rx2Util.runOnIo(new SingleCall<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                while (true) {
                    HomeActivity activity = (HomeActivity) getActivity();
                    if (activity == null) return false;
                    if (activity.isLaunchFinished()) {
                        return true;
                    }

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(Boolean value) {
                if (value) {
                    showGuideTip();
                }
            }
        });
    }

    @Override
    public void loadData() {
        binding.tvSearch.setHint(LanguageUtil.getInstance().getString("020101"));
        binding.tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Records the pending target before opening search with an empty query.
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity)getActivity()).setPendingTarget("home_to_search");
                    ((HomeActivity)getActivity()).openSearch("");
                }
            }
        });

        // 加载中
        showSkeleton();

        // The skeleton is shown first so that a non-empty prefilled list can hide it and cancel
        // its timeout straight away.
        setupRecommendList();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The banner ad is reloaded on every resume and again on each VIP state event.
        loadAd("homebannerad_r");
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * The language changed: the search hint and the section titles are read again.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageChanged(ConstantEvent<?> event) {
        super.onLanguageChanged(event);
        // Only SetLanguage events refresh, and only once the adapter exists; notifyDataSetChanged
        // makes rebound items pick up the translated texts.
        if (event.getType() == ConstantEvent.SetLanguage && tabAdapter != null) {
            binding.tvSearch.setHint(LanguageUtil.getInstance().getString("020101"));
            tabAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Renders the whole fragment layout into a bitmap through VDSUtils.
     */
    public Bitmap captureRootBitmap() {
        return VDSUtils.captureView(binding.getRoot());
    }

    /**
     * 接收EventBus事件的方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVipData(VipStateBean bean) {
        loadAd("homebannerad_r");
    }

    /**
     * Scrolls to the top and posts the rest so the lists have laid out. It then looks for the
     * first item of the inner rv_list inside the first outer item, and stops quietly if any layout
     * manager or view along the way is missing.
     */
    public void showGuideOverlay() {
        binding.rvRecommend.scrollToPosition(0);
        // 延迟获取视图
        binding.tvSearch.post(new Runnable() {
            @Override
            public void run() {
                // 获取 RecyclerView 的 LayoutManager
                RecyclerView.LayoutManager layoutManager = binding.rvRecommend.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }

                // 使用 findViewByPosition 查找位置为 0 的条目视图
                View itemView = layoutManager.findViewByPosition(0);
                if (itemView == null) {
                    return;
                }

                RecyclerView recyclerView = itemView.findViewById(R.id.rv_list);
                if (recyclerView == null) {
                    return;
                }

                RecyclerView.LayoutManager layoutManager2 = recyclerView.getLayoutManager();
                if (layoutManager2 == null) {
                    return;
                }

                View itemView2 = layoutManager2.findViewByPosition(0);
                if (itemView2 == null) {
                    return;
                }

                // Both slots start as built-in defaults: index 0 is used when the YouTube path is
                // possible, index 1 otherwise. A guide response with at least two entries
                // overwrites each slot whose dictValue is non-empty; fewer entries or an error
                // keep the defaults.
                String[] urls = new String[] {"https://www.youtube.com/watch?v=_GuOjXYl5ew", "https://media.ccc.de/v/32c3-7221-methodisch_inkorrekt"};
                VdsApiClient.getInstance().getApiService()
                        .getGuideWebUrl()
                        .subscribe(new BaseObserver<BaseResponseData<List<GuideWebBean>>>() {
                            @Override
                            public void onFailure(Throwable e, int code, String msg) {
                                urls[0] = "https://www.youtube.com/watch?v=_GuOjXYl5ew";
                                urls[1] = "https://media.ccc.de/v/32c3-7221-methodisch_inkorrekt";

                                YLog.debug("GuideHelper", "get default \r\n"+urls[0]+"\r\n"+urls[1]);
                            }

                            @Override
                            public void onSuccess(BaseResponseData<List<GuideWebBean>> data) {
                                List<GuideWebBean> bean = data.data;

                                if (bean != null && bean.size() > 1) {
                                    String url1 = bean.get(0).dictValue;
                                    String url2 = bean.get(1).dictValue;

                                    if (!TextUtils.isEmpty(url1)) {
                                        urls[0] = url1;
                                    }
                                    if (!TextUtils.isEmpty(url2)) {
                                        urls[1] = url2;
                                    }

                                    YLog.debug("GuideHelper", "get web \r\n"+urls[0]+"\r\n"+urls[1]);
                                } else {
                                    onFailure(null, 0, null);
                                }
                            }
                        });

                // 调用辅助类显示引导
                GuideHelper.getInstance().showHomeGuide((Activity) context, binding.tvSearch, itemView2, new OnLighterViewClickListener() {
                    @Override
                    public void onLighterViewClick() {
                        // The first URL is chosen only when some tab links to youtube.com and
                        // SiteCanDownloadUtil accepts that URL; otherwise the second URL is
                        // opened.
                        boolean enableYouTube = hasYoutubeTab() && SiteCanDownloadUtil.getInstance().isCanDownload(urls[0], null);
                        String url = "";
                        try {
                            if (enableYouTube) {
                                url = urls[0];
                            } else {
                                url = urls[1];
                            }
                            YLog.debug("GuideHelper", "guide url "+url );
                            if (getActivity() != null) {
                                // The guide helper always gets urls[1] as the title and urls[0] as
                                // the URL, whichever one was actually opened.
                                GuideHelper.getInstance().setDataTitle(urls[1]);
                                GuideHelper.getInstance().setDataUrl(urls[0]);

                                TabManager.getInstance().addTab(url, false);
                            }
                        } catch (Exception e) {
                            YLog.debug(logTag + e.toString());
                        }

                        // 显示当前的浮层
                        GuideHelper.getInstance().showDownloadGuide((Activity) context, enableYouTube, url);
                    }
                });
            }
        });
    }
}
