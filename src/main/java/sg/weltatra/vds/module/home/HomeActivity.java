package sg.weltatra.vds.module.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.blankj.utilcode.util.ConvertUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.schabi.newpipe.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.activity.SettingAty;
import sg.weltatra.vds.ads.AdsUtils;
import sg.weltatra.vds.ads.IAdResultListener;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.bean.CloudFileBean;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.FavoritesInfo;
import sg.weltatra.vds.bean.HistoryInfo;
import sg.weltatra.vds.bean.TabBean;
import sg.weltatra.vds.bean.VipStateBean;
import sg.weltatra.vds.bean.event.ConstantEvent;
import sg.weltatra.vds.bean.event.DownIconRequestEvent;
import sg.weltatra.vds.bean.event.DownIconResponseEvent;
import sg.weltatra.vds.bean.event.GuideEvent;
import sg.weltatra.vds.bean.event.HomeEvent;
import sg.weltatra.vds.bean.event.VDSMessageEvent;
import sg.weltatra.vds.clip.DraftBoxAty;
import sg.weltatra.vds.databinding.ActivityHomeBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.db.HistoryDBHelpler;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.download.DownloadService;
import sg.weltatra.vds.guide.GuideHelper;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.cloud.CloudCallbackNotifier;
import sg.weltatra.vds.module.cloud.CloudManager;
import sg.weltatra.vds.module.cloud.ICloudCallBackListener;
import sg.weltatra.vds.module.cloud.dialog.CloudSheetDialog;
import sg.weltatra.vds.module.cloud.down.CloudActivity;
import sg.weltatra.vds.module.cloud.googledrive.GoogleDriveUtils;
import sg.weltatra.vds.module.home.dialog.InviteRewardDialog;
import sg.weltatra.vds.module.home.dialog.SettingDialog;
import sg.weltatra.vds.module.home.fragment.MagnetFragment;
import sg.weltatra.vds.module.home.fragment.RecommendFragment;
import sg.weltatra.vds.module.home.fragment.StreamHubFragment;
import sg.weltatra.vds.module.home.fragment.SubscribeFragment;
import sg.weltatra.vds.module.home.fragment.WebViewFragment;
import sg.weltatra.vds.module.notice.NoticeManager;
import sg.weltatra.vds.module.webtab.TabManager;
import sg.weltatra.vds.module.webtab.TabsAty;
import sg.weltatra.vds.module.youtube.activity.DefaultDownloadSettingActivity;
import sg.weltatra.vds.module.youtube.utils.YTBConstant;
import sg.weltatra.vds.share.ShareConfig;
import sg.weltatra.vds.share.ShareFaceBookManager;
import sg.weltatra.vds.share.ShareInstagramChatManager;
import sg.weltatra.vds.share.ShareInstagramManager;
import sg.weltatra.vds.share.ShareTwitterManager;
import sg.weltatra.vds.utils.AuditMode;
import sg.weltatra.vds.utils.FastClickUtil;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.JumpUtils;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.VDSUtils;
import sg.weltatra.vds.vip.VipConstant;
import sg.weltatra.vds.vip.activity.VipBaseMainAty;
import sg.weltatra.vds.weiget.smarttablayout.SmartTabUtils;

/**
 * The hub every path leads to: home tabs (recommended sites, YouTube subscriptions, StreamHub,
 * magnet) above, the browser tabs in frmWebView over them, the bottom bar and the side
 * navigation in the drawer. StartActivity opens it with the splash still showing (layoutStart)
 * until the opening ad is done.
 */
public class HomeActivity extends BaseActivity<ActivityHomeBinding> implements View.OnClickListener {

    private static final String TAB_RECOMMEND = "recommend";
    private static final String TAB_SUBSCRIBE = "subscribe";
    private static final String TAB_STREAMHUB = "streamhub";
    private static final String TAB_MAGNET = "magnet";
    private static final List<String> ALL_TABS = Arrays.asList(TAB_RECOMMEND, TAB_SUBSCRIBE, TAB_STREAMHUB, TAB_MAGNET);

    /**
     * A Handler on the main thread. StartActivity posts its delayed start steps on one as well.
     */
    public static class StaticHandler extends Handler {
        public StaticHandler() {
            super(Looper.getMainLooper());
        }
    }

    private final StaticHandler handler = new StaticHandler();
    /**
     * Tab keys and their fragments in page order; rebuilt by refreshTabs when the switches change.
     */
    private final List<String> tabKeys = new ArrayList<>();
    private final List<BaseFragment<?>> tabFragments = new ArrayList<>();
    /**
     * The browser page shown in frmWebView, or null on the home tabs.
     */
    private Fragment webFragment;
    /**
     * The side-navigation cloud icon as the layout shows it, restored when no upload is pending.
     */
    private Drawable cloudIconDrawable;
    private boolean launchFinished = false;
    /**
     * The intent waits here while the splash shows, so a shared link opens after it.
     */
    private Intent pendingIntent;
    /**
     * Reported when this screen comes back from the target it names.
     */
    private String pendingTarget;

    /**
     * url "start" only brings the home screen up. "InviteCode" redeems Constant.inviteCode and
     * "Magnet" opens Constant.pendingUri in the magnet tab. url "magnet:" puts the magnet link
     * given as source into the magnet tab. Any other url opens in a new browser tab, downloading
     * at once when source is "auto_down".
     */
    public static void launchWithUrl(Context context, String url, String source) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("source", source);
        // An existing home screen is brought back (onNewIntent) instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public ActivityHomeBinding createBinding(LayoutInflater inflater) {
        return ActivityHomeBinding.inflate(inflater);
    }

    @Override
    public View getStatusBarView() {
        return binding.statusBarView;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TabManager.getInstance().setActivity(this);

        binding.bottomNavigation.mainIvBack.setOnClickListener(this);
        binding.bottomNavigation.mainIvHome.setOnClickListener(this);
        binding.bottomNavigation.mainIvDownload.setOnClickListener(this);
        binding.bottomNavigation.mainIvMenu.setOnClickListener(this);
        binding.bottomNavigation.mainLlTv.setOnClickListener(this);
        binding.viewDown.getRoot().setOnClickListener(this);
        binding.icHomeMore.setOnClickListener(this);
        binding.icHomeVip.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);

        binding.layoutNav.viewVip.setOnClickListener(this);
        binding.layoutNav.btnVipGo.setOnClickListener(this);
        binding.layoutNav.viewSideAudioEditing.setOnClickListener(this);
        binding.layoutNav.viewSideCloud.setOnClickListener(this);
        binding.layoutNav.tvHomeSideDefaultDownSetting.setOnClickListener(this);
        binding.layoutNav.viewSideInvite.setOnClickListener(this);
        binding.layoutNav.viewSideLogOut.setOnClickListener(this);
        binding.layoutNav.tvHomeSideSetting.setOnClickListener(this);
        binding.layoutNav.shareFacebook.setOnClickListener(this);
        binding.layoutNav.shareTwitter.setOnClickListener(this);
        binding.layoutNav.shareInsFeed.setOnClickListener(this);
        binding.layoutNav.shareInstegramChats.setOnClickListener(this);
        binding.layoutNav.shareEmail.setOnClickListener(this);
        binding.layoutNav.shareMessage.setOnClickListener(this);

        // Downloads are hidden together while the audit switch keeps "my_download" off.
        int downloadVisibility = AuditMode.isFeatureEnabled("my_download") ? View.VISIBLE : View.GONE;
        binding.bottomNavigation.mainIvDownload.setVisibility(downloadVisibility);
        binding.viewDown.getRoot().setVisibility(downloadVisibility);

        binding.layoutChannel.setVisibility(View.GONE);
        binding.frmWebView.setVisibility(View.GONE);
        refreshTabs();
        setLanguage();
        initSideNavigation();
        initVipView();
        setBackEnabled(false);
        updateTabCount();

        pendingIntent = getIntent();
        // Only StartActivity passes "auto_down" with the splash: the opening ad runs first.
        if ("auto_down".equals(getIntent().getStringExtra("source"))) {
            showLaunchAd();
        } else {
            finishLaunch();
        }
    }

    // ── Launch ───────────────────────────────────────────────────────────

    /**
     * Ends the launch if the ad neither shows nor fails within 8 s (no answer from the ad server).
     */
    private final Runnable launchTimeout = new Runnable() {
        @Override
        public void run() {
            finishLaunch();
        }
    };

    private void showLaunchAd() {
        binding.layoutStart.getRoot().setVisibility(View.VISIBLE);
        binding.layoutStart.tv2.setText("V2.7.1");
        binding.layoutStart.ivAuditmode.setVisibility(AuditMode.getEnabled() ? View.VISIBLE : View.GONE);
        handler.postDelayed(launchTimeout, 8000L);
        // Result 1 means the ad is on screen; the launch then ends when it is closed (3).
        AdsUtils.getInstance().showRewardAd(this, "startad_s", new IAdResultListener() {
            @Override
            public void onShow(boolean isShow) {
                if (!isShow) {
                    runOnUiThread(launchTimeout);
                }
            }

            @Override
            public void onResult(int result) {
                if (result == 1) {
                    handler.removeCallbacks(launchTimeout);
                } else {
                    runOnUiThread(launchTimeout);
                }
            }
        });
    }

    /**
     * Runs once: drops the splash, runs the providers' init (the clipboard check), then handles
     * the intent that opened this screen and a waiting invite code.
     */
    private void finishLaunch() {
        if (launchFinished) {
            return;
        }
        launchFinished = true;
        handler.removeCallbacks(launchTimeout);
        binding.layoutStart.getRoot().setVisibility(View.GONE);
        notifyLifeCycleReady();
        if (pendingIntent != null) {
            handleIntent(pendingIntent);
            pendingIntent = null;
        }
        // A code from the install referrer waits the same way as one from an invite link.
        if (!Constant.paused) {
            redeemPendingInvite();
        }
        if (AuditMode.isFeatureEnabled("notice")) {
            NoticeManager.getInstance().fetchNotification();
        }
    }

    public boolean isLaunchFinished() {
        return launchFinished;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (launchFinished) {
            handleIntent(intent);
        } else {
            pendingIntent = intent;
        }
    }

    private void handleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        String source = intent.getStringExtra("source");
        if (TextUtils.isEmpty(url) || "start".equals(url)) {
            return;
        }
        if ("InviteCode".equals(url)) {
            // Constant.paused: the first-run guide runs, and HomeEvent(4) redeems the code after it.
            if (!Constant.paused) {
                redeemPendingInvite();
            }
        } else if ("Magnet".equals(url)) {
            openMagnet(null);
        } else if ("magnet:".equals(url)) {
            openMagnet(source);
        } else {
            TabManager.getInstance().addTab(url, VDSMessageEvent.AUTO_DOWN.equals(source));
        }
    }

    /**
     * A null magnet hands the torrent file in Constant.pendingUri to the magnet tab instead.
     */
    private void openMagnet(final String magnet) {
        final int index = tabKeys.indexOf(TAB_MAGNET);
        if (index < 0) {
            return;
        }
        TabManager.getInstance().resetToHome();
        binding.viewPager2.setCurrentItem(index, false);
        final MagnetFragment fragment = (MagnetFragment) tabFragments.get(index);
        // Posted so the page has its view when it was created by this selection.
        binding.viewPager2.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.binding == null) {
                    return;
                }
                if (magnet != null) {
                    fragment.setMagnetText(magnet);
                } else {
                    fragment.handleTorrentUri(Constant.pendingUri);
                }
            }
        });
    }

    /**
     * Redeems the code from an invite link or the install referrer once, then shows the reward.
     */
    private void redeemPendingInvite() {
        final String code = Constant.inviteCode;
        if (TextUtils.isEmpty(code)) {
            return;
        }
        Constant.inviteCode = null;
        VipConstant.getInstance().redeemInvitation(code, new IConstantCallBack() {
            @Override
            public void onIntValue(final int state) {
                binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        InviteRewardDialog.show5(HomeActivity.this, state, code, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                initVipView();
                            }
                        });
                    }
                });
            }
        });
    }

    // ── Home tabs ────────────────────────────────────────────────────────

    /**
     * Builds the tabs the feature switches allow. A page whose tab stays keeps its fragment.
     */
    public void refreshTabs() {
        List<String> keys = new ArrayList<>();
        keys.add(TAB_RECOMMEND);
        if (AuditMode.isFeatureEnabled("youtube_sub")) {
            keys.add(TAB_SUBSCRIBE);
        }
        if (AuditMode.isFeatureEnabled("streamhub")) {
            keys.add(TAB_STREAMHUB);
        }
        if (AuditMode.isFeatureEnabled("magnet")) {
            keys.add(TAB_MAGNET);
        }
        if (keys.equals(tabKeys) && binding.viewPager2.getAdapter() != null) {
            return;
        }
        List<BaseFragment<?>> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (String key : keys) {
            BaseFragment<?> fragment = getTabFragment(key);
            switch (key) {
                case TAB_SUBSCRIBE:
                    fragments.add(fragment != null ? fragment : BaseFragment.newInstance(SubscribeFragment.class, null));
                    titles.add("YouTube");
                    break;
                case TAB_STREAMHUB:
                    fragments.add(fragment != null ? fragment : BaseFragment.newInstance(StreamHubFragment.class, null));
                    titles.add("StreamHub");
                    break;
                case TAB_MAGNET:
                    fragments.add(fragment != null ? fragment : BaseFragment.newInstance(MagnetFragment.class, null));
                    titles.add("Magnet");
                    break;
                default:
                    fragments.add(fragment != null ? fragment : BaseFragment.newInstance(RecommendFragment.class, null));
                    titles.add("Home");
                    break;
            }
        }
        tabKeys.clear();
        tabKeys.addAll(keys);
        tabFragments.clear();
        tabFragments.addAll(fragments);
        // Every page stays created, so events and the magnet link reach pages not yet shown.
        binding.viewPager2.setOffscreenPageLimit(tabFragments.size());
        if (binding.viewPager2.getAdapter() == null) {
            binding.viewPager2.setAdapter(new HomeTabAdapter(this));
        } else {
            binding.viewPager2.getAdapter().notifyDataSetChanged();
        }
        SmartTabUtils.setupTabsWithDefaultColors(binding.viewPager2, binding.tabTop, titles,
                17, 15, ConvertUtils.dp2px(16), 0, false);
        binding.tabTop.setVisibility(tabFragments.size() > 1 ? View.VISIBLE : View.GONE);
    }

    private void selectTab(String key) {
        int index = tabKeys.indexOf(key);
        if (index >= 0) {
            binding.viewPager2.setCurrentItem(index, false);
        }
    }

    private BaseFragment<?> getTabFragment(String key) {
        int index = tabKeys.indexOf(key);
        return index < 0 ? null : tabFragments.get(index);
    }

    private class HomeTabAdapter extends FragmentStateAdapter {

        public HomeTabAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return tabFragments.size();
        }

        /**
         * Ids follow the tab, not the position, so refreshTabs keeps the pages that stay.
         */
        @Override
        public long getItemId(int position) {
            return ALL_TABS.indexOf(tabKeys.get(position));
        }

        @Override
        public boolean containsItem(long itemId) {
            return itemId >= 0 && itemId < ALL_TABS.size() && tabKeys.contains(ALL_TABS.get((int) itemId));
        }
    }

    /**
     * A channel name shows it in the header instead of the tabs; null brings the tabs back.
     */
    public void setSearchMode(String channelName) {
        if (TextUtils.isEmpty(channelName)) {
            binding.layoutChannel.setVisibility(View.GONE);
            binding.tabTop.setVisibility(tabFragments.size() > 1 ? View.VISIBLE : View.GONE);
        } else {
            binding.tvChannelName.setText(channelName);
            binding.layoutChannel.setVisibility(View.VISIBLE);
            binding.tabTop.setVisibility(View.GONE);
        }
    }

    /**
     * While the subscription page loads its channels, the tabs cannot be swiped away from it.
     */
    public void setSubscribeEditMode(boolean editMode) {
        binding.viewPager2.setUserInputEnabled(!editMode);
    }

    public void updateStreamHub(String title, String label) {
        selectTab(TAB_STREAMHUB);
        BaseFragment<?> fragment = getTabFragment(TAB_STREAMHUB);
        if (fragment instanceof StreamHubFragment) {
            ((StreamHubFragment) fragment).selectLabel(title, label);
        }
    }

    // ── Browser ──────────────────────────────────────────────────────────

    /**
     * Shows url in frmWebView. A tab that still holds its page (TabManager.bindFragment) gets it
     * back; otherwise a new WebViewFragment loads url, downloading at once when autoDown is true.
     */
    public void showWebPage(String url, boolean autoDown) {
        Fragment fragment = null;
        TabBean tab = TabManager.getInstance().getCurrentTab();
        if (tab != null && tab.webFragment != null && !autoDown && TextUtils.equals(url, tab.getUri())) {
            fragment = tab.webFragment;
        }
        if (fragment == null) {
            Bundle args = new Bundle();
            args.putString("url", url);
            args.putBoolean("autoDown", autoDown);
            fragment = BaseFragment.newInstance(WebViewFragment.class, args);
            TabManager.getInstance().bindFragment(fragment);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.frm_web_view, fragment).commitAllowingStateLoss();
        webFragment = fragment;
        binding.frmWebView.setVisibility(View.VISIBLE);
        binding.viewRecommend.setVisibility(View.GONE);
        updateTabCount();
    }

    /**
     * TabManager.resetToHome calls this after it has left the current tab.
     */
    public void closeWebFragment() {
        if (webFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(webFragment).commitAllowingStateLoss();
            webFragment = null;
        }
        binding.frmWebView.setVisibility(View.GONE);
        binding.viewRecommend.setVisibility(View.VISIBLE);
        setBackEnabled(false);
        updateTabCount();
    }

    public Bitmap getCurrentTabBitmap() {
        if (webFragment instanceof WebViewFragment) {
            return ((WebViewFragment) webFragment).getScreenshot();
        }
        return null;
    }

    /**
     * Stores the shown page for the tab list: the current tab's url, title and preview, or on the
     * home tabs the home preview (tab_0.png, the Home entry of TabsAty).
     */
    private void saveCurrentTab() {
        if (webFragment instanceof WebViewFragment) {
            WebViewFragment fragment = (WebViewFragment) webFragment;
            String[] urlAndTitle = fragment.getCurrentUrlAndTitle();
            if (urlAndTitle != null) {
                TabManager.getInstance().updateTab(urlAndTitle[0], urlAndTitle[1], fragment.getScreenshot());
            }
        } else {
            BaseFragment<?> fragment = getTabFragment(TAB_RECOMMEND);
            if (fragment == null || fragment.binding == null) {
                return;
            }
            final Bitmap bitmap = ((RecommendFragment) fragment).captureRootBitmap();
            Rx2Util.runOnComputation(new SingleCall<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    VDSUtils.saveBitmapToScreenshotDir(bitmap, "tab_0.png", true);
                    return true;
                }
            });
        }
    }

    /** Back in the page's history; with none, leaves the page for Home. */
    private void goBackOrHome() {
        if (!(webFragment instanceof WebViewFragment) || !((WebViewFragment) webFragment).goBackInWeb()) {
            leavePage();
        }
    }

    /** Stores the shown page in its tab, as the tab list does, then shows Home. */
    private void leavePage() {
        saveCurrentTab();
        TabManager.getInstance().resetToHome();
        GuideHelper.getInstance().detachGuideView();
    }

    public void setBackEnabled(boolean enabled) {
        binding.bottomNavigation.mainIvBack.setEnabled(enabled);
        binding.bottomNavigation.mainIvBack.setAlpha(enabled ? 1f : 0.4f);
    }

    /**
     * The count includes the Home entry.
     */
    public void updateTabCount() {
        binding.bottomNavigation.mainIvTv.setText(String.valueOf(TabManager.getInstance().getTabCount()));
    }

    public void openSearch(String url) {
        Intent intent = new Intent(this, SearchInputActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public void setPendingTarget(String target) {
        pendingTarget = target;
    }

    private void showSettingDialog() {
        SettingDialog dialog = new SettingDialog(this);
        // The bookmark row acts on the page shown, with the icon the history saved for it.
        if (webFragment instanceof WebViewFragment) {
            String[] urlAndTitle = ((WebViewFragment) webFragment).getCurrentUrlAndTitle();
            if (urlAndTitle != null && !TextUtils.isEmpty(urlAndTitle[0])) {
                HistoryInfo info = HistoryDBHelpler.findFirstByUrl(urlAndTitle[0]);
                dialog.setFavorites(new FavoritesInfo(info != null ? info.getIcon() : "", urlAndTitle[1], urlAndTitle[0]));
            }
        }
        dialog.show();
    }

    // ── Downloads indicator ──────────────────────────────────────────────

    /**
     * The queued downloads (video and audio): how many, and whether one is running (state 4).
     */
    private DownIconResponseEvent readDownloadState() {
        List<DownloadTask> tasks = new ArrayList<>(DownloadService.getInstance().getTasksByType(1));
        tasks.addAll(DownloadService.getInstance().getTasksByType(2));
        boolean downloading = false;
        for (DownloadTask task : tasks) {
            if (task.getState() == 4) {
                downloading = true;
                break;
            }
        }
        DownIconResponseEvent state = new DownIconResponseEvent();
        state.setHasDownLoadTask(!tasks.isEmpty());
        state.setTaskNum(String.valueOf(tasks.size()));
        state.setDownLoading(downloading);
        return state;
    }

    private void updateDownIcon(DownIconResponseEvent state) {
        boolean hasTask = state.isHasDownLoadTask();
        binding.viewDown.icDownload.setVisibility(hasTask ? View.GONE : View.VISIBLE);
        binding.viewDown.icDownloadAnima.setVisibility(hasTask ? View.VISIBLE : View.GONE);
        binding.viewDown.animaDownLoad.setVisibility(state.isDownLoading() ? View.VISIBLE : View.GONE);
        binding.viewDown.animaDownLoadPause.setVisibility(state.isDownLoading() ? View.GONE : View.VISIBLE);
        binding.viewDown.tvDownCount.setText(state.getTaskNum());
    }

    @Override
    protected void onDownloadFlag(int flag) {
        updateDownIcon(readDownloadState());
    }

    // ── Side navigation ──────────────────────────────────────────────────

    /**
     * Rows follow the same gates as the home menu sheet (SettingDialog).
     */
    private void initSideNavigation() {
        boolean channelVip = VipConstant.getInstance().isChannelVipEnabled();
        binding.layoutNav.viewSideAudioEditing.setVisibility(AuditMode.isFeatureEnabled("audio_clip") ? View.VISIBLE : View.GONE);
        binding.layoutNav.viewSideCloud.setVisibility(channelVip || Constant.shouldSkipCheck() ? View.VISIBLE : View.GONE);
        if (cloudIconDrawable == null) {
            cloudIconDrawable = binding.layoutNav.ivHomeSideCloud.getDrawable();
        }
        if (CloudManager.getInstance().hasPendingUploads()) {
            binding.layoutNav.ivHomeSideCloud.setImageResource(R.drawable.cloud_icon_ing);
        } else {
            binding.layoutNav.ivHomeSideCloud.setImageDrawable(cloudIconDrawable);
        }
        binding.layoutNav.viewSideInvite.setVisibility(AuditMode.isFeatureEnabled("invite_rewards") && channelVip ? View.VISIBLE : View.GONE);
        boolean youtube = AuditMode.isFeatureEnabled("youtube_sub");
        binding.layoutNav.tvHomeSideDefaultDownSetting.setVisibility(youtube ? View.VISIBLE : View.GONE);
        // Signing out is offered only while a site cookie is stored.
        String cookie = SPUtils.getDefault(App.getApp()).getStringWithDefault("KEY_USER_COOKIE", "");
        binding.layoutNav.viewSideLogOut.setVisibility(youtube && !TextUtils.isEmpty(cookie) ? View.VISIBLE : View.GONE);
    }

    /**
     * The VIP block of the side navigation and the VIP icon of the top bar. The three states
     * follow SettingAty: active VIP, lapsed VIP, never VIP.
     */
    private void initVipView() {
        if (!VipConstant.getInstance().isChannelVipEnabled()) {
            binding.layoutNav.groupVip.setVisibility(View.GONE);
            binding.layoutNav.groupVip2.setVisibility(View.GONE);
            binding.layoutNav.viewVip.setVisibility(View.GONE);
            binding.icHomeVip.setVisibility(View.GONE);
            return;
        }
        binding.layoutNav.viewVip.setVisibility(View.VISIBLE);
        binding.icHomeVip.setVisibility(VipConstant.getInstance().isVip() ? View.GONE : View.VISIBLE);
        if (VipConstant.getInstance().isVip()) {
            binding.layoutNav.groupVip.setVisibility(View.GONE);
            binding.layoutNav.groupVip2.setVisibility(View.VISIBLE);
            binding.layoutNav.viewVip.setBackgroundResource(R.drawable.vip_view_k_vip);
            binding.layoutNav.tvVipName2.setText(LanguageUtil.getInstance().getString("030601"));
            if (VipConstant.getInstance().getSubscriptionType() == 2) {
                binding.layoutNav.tvVipName3.setText(LanguageUtil.getInstance().getString("030602"));
            } else {
                binding.layoutNav.tvVipName3.setText(LanguageUtil.getInstance().getString("030605") + ":  " + VipConstant.getInstance().getExpireDate());
            }
            binding.layoutNav.tvVipNameIco.setBackgroundResource(R.drawable.vip_pro_icon);
        } else if (VipConstant.getInstance().hasHadVip()) {
            binding.layoutNav.groupVip.setVisibility(View.GONE);
            binding.layoutNav.groupVip2.setVisibility(View.VISIBLE);
            binding.layoutNav.viewVip.setBackgroundResource(R.drawable.vip_view_k_over);
            binding.layoutNav.tvVipName.setText(LanguageUtil.getInstance().getString("030603"));
            binding.layoutNav.tvVipName2.setText(LanguageUtil.getInstance().getString("pro10019"));
            binding.layoutNav.tvVipNameIco.setBackgroundResource(R.drawable.vip_pro_icon2);
            binding.layoutNav.btnVipGo.setVisibility(View.INVISIBLE);
        } else {
            binding.layoutNav.groupVip.setVisibility(View.VISIBLE);
            binding.layoutNav.groupVip2.setVisibility(View.GONE);
            binding.layoutNav.viewVip.setBackgroundResource(R.drawable.vip_view_k);
            binding.layoutNav.tvVipToPro.setText(LanguageUtil.getInstance().getString("030603"));
            binding.layoutNav.tvVipToPro2.setText(LanguageUtil.getInstance().getString("030604"));
            binding.layoutNav.btnVipGo.setText(LanguageUtil.getInstance().getString("030606"));
        }
    }

    private void setLanguage() {
        binding.layoutNav.tvHomeSideAudioEditing.setText(LanguageUtil.getInstance().getString("050133"));
        binding.layoutNav.tvHomeSideCloud.setText(LanguageUtil.getInstance().getString("wp10001"));
        binding.layoutNav.tvHomeSideDefaultDownSetting.setText(LanguageUtil.getInstance().getString("dy10041"));
        binding.layoutNav.tvHomeSideInvite.setText(LanguageUtil.getInstance().getString("yq100012"));
        binding.layoutNav.tvHomeSideSetting.setText(LanguageUtil.getInstance().getString("030101"));
        binding.layoutNav.tvHomeSideVer.setText("V2.7.1");
    }

    /**
     * Clears the site cookie so the subscription tab asks for a sign-in again.
     */
    private void signOut() {
        CookieManager.getInstance().removeAllCookies(null);
        YTBConstant.cookie = null;
        SPUtils.getDefault(App.getApp()).putString2("KEY_USER_COOKIE", "");
        BaseFragment<?> fragment = getTabFragment(TAB_SUBSCRIBE);
        if (fragment instanceof SubscribeFragment) {
            ((SubscribeFragment) fragment).showSignIn();
        }
        initSideNavigation();
    }

    private String getShareText() {
        return getString(R.string.app_name) + " " + ShareConfig.INSTANCE.getShareUrl();
    }

    private void shareBy(String uri, String extraKey) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(uri));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(extraKey, getShareText());
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ── Clicks and results ───────────────────────────────────────────────

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.main_iv_back) {
            goBackOrHome();
        } else if (id == R.id.main_iv_home) {
            leavePage();
        } else if (id == R.id.main_iv_download || id == R.id.view_down) {
            JumpUtils.startDownloads(this);
        } else if (id == R.id.main_iv_menu) {
            showSettingDialog();
        } else if (id == R.id.main_ll_tv) {
            saveCurrentTab();
            TabsAty.start(this);
        } else if (id == R.id.ic_home_more) {
            binding.drawerLayout.openDrawer(GravityCompat.START);
        } else if (id == R.id.ic_home_vip) {
            VipBaseMainAty.startWithSource(this, "pro_entry_home");
        } else if (id == R.id.iv_back) {
            BaseFragment<?> fragment = getTabFragment(TAB_SUBSCRIBE);
            if (fragment instanceof SubscribeFragment) {
                ((SubscribeFragment) fragment).selectAllChannels();
            }
            setSearchMode(null);
        } else {
            onSideNavigationClick(id);
        }
    }

    private void onSideNavigationClick(int id) {
        binding.drawerLayout.closeDrawer(GravityCompat.START);
        if (id == R.id.view_vip || id == R.id.btn_vip_go) {
            VipBaseMainAty.startWithSource(this, "pro_entry_home_side");
        } else if (id == R.id.view_side_audio_editing) {
            startActivity(new Intent(this, DraftBoxAty.class));
        } else if (id == R.id.view_side_cloud) {
            DataCollectionTool.reportSimpleEvent("netdisc_manage");
            CloudSheetDialog.showSheet(this);
        } else if (id == R.id.tv_home_side_default_down_setting) {
            DefaultDownloadSettingActivity.start(this);
        } else if (id == R.id.view_side_invite) {
            H5Activity.start(this, 1);
        } else if (id == R.id.view_side_log_out) {
            signOut();
        } else if (id == R.id.tv_home_side_setting) {
            startActivity(new Intent(this, SettingAty.class));
        } else if (id == R.id.share_facebook) {
            ShareFaceBookManager.getInstance().shareLinkToFacebook(this, getShareText(), R.mipmap.ic_launcher);
        } else if (id == R.id.share_twitter) {
            ShareTwitterManager.getInstance().shareToTwitter(this, getShareText(), R.mipmap.ic_launcher);
        } else if (id == R.id.share_ins_feed) {
            ShareInstagramManager.getInstance().shareToInstagramFeed(this, getShareText(), R.mipmap.ic_launcher);
        } else if (id == R.id.share_instegram_chats) {
            ShareInstagramChatManager.getInstance().shareToInstagramChat(this, getShareText(), R.mipmap.ic_launcher);
        } else if (id == R.id.share_email) {
            shareBy("mailto:", Intent.EXTRA_TEXT);
        } else if (id == R.id.share_message) {
            shareBy("smsto:", "sms_body");
        }
    }

    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else if (webFragment != null) {
            goBackOrHome();
        } else if (binding.layoutChannel.getVisibility() == View.VISIBLE) {
            onClick(binding.ivBack);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 10088 && data != null) {
            // The .torrent file the magnet tab asked the system picker for.
            BaseFragment<?> fragment = getTabFragment(TAB_MAGNET);
            if (fragment instanceof MagnetFragment) {
                ((MagnetFragment) fragment).handleTorrentUri(data.getData());
            }
        } else if (requestCode == 10011) {
            // Google sign-in started from the cloud sheet: the drive opens once signed in.
            GoogleDriveUtils.getInstance().handleSignInResult(this, data, new ICloudCallBackListener() {
                @Override
                public void onLoadFinished(boolean success) {
                    if (success) {
                        CloudActivity.start(HomeActivity.this, "Google Drive");
                    }
                }

                @Override
                public void onFilesLoaded(List<CloudFileBean> files) {
                    CloudCallbackNotifier.notifyFilesLoaded(this, files);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingTarget != null) {
            DataCollectionTool.reportEvent(pendingTarget);
            pendingTarget = null;
        }
        // "Go to website" from the download lists leaves its page here.
        if (!TextUtils.isEmpty(Constant.pendingUrl)) {
            String url = Constant.pendingUrl;
            Constant.pendingUrl = "";
            TabManager.getInstance().addTab(url, false);
        }
        updateTabCount();
        updateDownIcon(readDownloadState());
        initSideNavigation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the tab's url current, so switching back to it finds its page again.
        if (webFragment != null) {
            saveCurrentTab();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        TabManager.getInstance().setActivity(null);
        super.onDestroy();
    }

    // ── Events ───────────────────────────────────────────────────────────

    /**
     * 1001 opens the url: in a new tab with "new_tab", otherwise in the current tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VDSMessageEvent event) {
        String[] str = event.getStr();
        if (event.getType() != VDSMessageEvent.MAIN_MESSAGE_GO_URL || str == null || str.length == 0) {
            return;
        }
        // The download lists also leave the page in Constant.pendingUrl; it is served now.
        Constant.pendingUrl = "";
        if (str.length > 1 && VDSMessageEvent.NEW_TAB.equals(str[1])) {
            TabManager.getInstance().addTab(str[0], false);
        } else if (TabManager.getInstance().getCurrentTab() != null) {
            TabManager.getInstance().loadUrl(str[0], false);
        } else {
            TabManager.getInstance().addTab(str[0], false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeEvent event) {
        switch (event.getType()) {
            case HomeEvent.HOME_EVENT_OPEN_YTB_SUB:
                TabManager.getInstance().resetToHome();
                selectTab(TAB_SUBSCRIBE);
                break;
            case HomeEvent.HOME_EVENT_VIP_DIALOG:
                initVipView();
                initSideNavigation();
                break;
            case HomeEvent.HOME_EVENT_INVITE_CODE:
                // Posted when the first-run guide ends; an invite code waited for it.
                redeemPendingInvite();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipState(VipStateBean bean) {
        initVipView();
    }

    /**
     * "Download instructions" in the settings: the guide runs again on the recommended sites.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideEvent(GuideEvent event) {
        TabManager.getInstance().resetToHome();
        selectTab(TAB_RECOMMEND);
        BaseFragment<?> fragment = getTabFragment(TAB_RECOMMEND);
        if (fragment instanceof RecommendFragment) {
            ((RecommendFragment) fragment).showGuideOverlay();
        }
    }

    /**
     * 4: the language changed. 3: the download lists changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConstantEvent(ConstantEvent<?> event) {
        if (event.getType() == ConstantEvent.SetLanguage) {
            setLanguage();
            initVipView();
        } else if (event.getType() == ConstantEvent.ReloadData) {
            updateDownIcon(readDownloadState());
        }
    }

    /**
     * The YouTube screens ask for the state of the downloads for their own download icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownIconRequest(DownIconRequestEvent event) {
        DownIconResponseEvent state = readDownloadState();
        updateDownIcon(state);
        EventBus.getDefault().post(state);
    }
}
