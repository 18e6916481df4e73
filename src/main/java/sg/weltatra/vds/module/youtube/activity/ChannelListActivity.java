/*
 * Shows the user's subscribed channels in a pull-to-refresh list with native ads mixed in, plus a
 * download-status button. initView reads the cookie extra, then shows the cached channel list, or
 * fetches it with that cookie if nothing is cached; a pull-to-refresh always fetches again. Each
 * successful fetch is cached and passed to showChannels, which builds a new adapter and binds it
 * to the shared ListAdHelper. The helper calls clear() back to strip ad rows. A
 * DownIconRequestEvent is posted after setup, and onDownIconResponseEvent sets the download icon
 * from the response event it receives.
 */
package sg.weltatra.vds.module.youtube.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.adapter.ItemEvents;
import sg.weltatra.vds.ads.ListAdHelper;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.bean.event.DownIconRequestEvent;
import sg.weltatra.vds.bean.event.DownIconResponseEvent;
import sg.weltatra.vds.databinding.ActivityYoutubeChannelListBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.youtube.adapter.YTBChannelAdapter;
import sg.weltatra.vds.module.youtube.bean.YTBChannelBean;
import sg.weltatra.vds.module.youtube.utils.YTBCacheDataUtil;
import sg.weltatra.vds.net.YTBSubApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.net.life.RxLife;
import sg.weltatra.vds.utils.JumpUtils;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.YLog;

public class ChannelListActivity extends BaseActivity<ActivityYoutubeChannelListBinding> implements ListAdHelper.ClearListAd {
    /**
     * Value of the "cookie" extra, sent as the Cookie header on every channel request; it stays
     * null if the activity has no intent.
     */
    private String cookie;
    private YTBChannelAdapter adapter;
    /**
     * Created in initView before any list is shown, because showChannels binds each new adapter to
     * it and onResume and onDestroy call into it.
     */
    private ListAdHelper<YTBChannelAdapter> adHelper;
    /**
     * Lets onResume skip the ad refresh on its first call after creation.
     */
    private boolean firstResume = true;

    /**
     * Ends the refresh spinner, then replaces the adapter rather than updating the old one, so
     * each load starts from a new item list. The ad helper is bound before setAdapter, so it has
     * the adapter before the list shows it, and the ad insert runs one second later.
     */
    private void showChannels(final List<YTBChannelBean.ChannelData> channels) {
        binding.refreshLayout.finishRefresh();
        adapter = new YTBChannelAdapter(this, channels, 0);
        adapter.setOnItemClickListener(new OnItemClicklistener() {
            @Override
            public void onItemClick(View view, int position) {
                // Indexes the list passed into showChannels, not the adapter's current items.
                JumpUtils.startChannelDetail(ChannelListActivity.this, channels.get(position));
            }

            @Override
            public void onItemUpdate(Object v, int position) {
                ItemEvents.dispatchObjectEvent(this, v, position);
            }

            @Override
            public void onItemTap(View view, Object v) {
                ItemEvents.dispatchViewEvent(this, view, v);
            }
        });
        adHelper.bind(binding.channelList, adapter);
        binding.channelList.setHasFixedSize(true);
        binding.channelList.setAdapter(adapter);
        binding.channelList.postDelayed(() -> refreshAds(), 1000);
    }


    @Override
    public ActivityYoutubeChannelListBinding createBinding(LayoutInflater inflater) {
        return ActivityYoutubeChannelListBinding.inflate(inflater);
    }


    public static void start(Context context, String cookie) {
        Intent intent = new Intent();
        intent.setClass(context, ChannelListActivity.class);
        intent.putExtra("cookie", cookie);
        context.startActivity(intent);
    }


    /**
     * Builds a new list of the adapter's items whose adInfo is null; for example, items [channel
     * A, ad, channel B] give [A, B]. Returns null if there is no adapter yet or it has no items,
     * and clear passes that null on to setItems.
     */
    private List<YTBChannelBean.ChannelData> filterNonAdChannels() {
        if (adapter == null) {
            return null;
        }
        final List<YTBChannelBean.ChannelData> channels = adapter.getItems();
        if (channels == null) {
            return null;
        }
        List<YTBChannelBean.ChannelData> newList = new ArrayList<>();
        for (YTBChannelBean.ChannelData channelData : channels) {
            if (channelData.adInfo == null) {
                newList.add(channelData);
            }
        }
        return newList;
    }

    private void initToolbar() {
        goBack(binding.titleYoutubeChannelTitleRoot.ivBack);
        binding.titleYoutubeChannelTitleRoot.title.setText(LanguageUtil.getInstance().getString("dy0031"));
    }

    private void refreshAds() {
        adHelper.insertAdIfNeeded();
    }

    @Override
    public void clear() {
        if (adapter == null) {
            return;
        }
        adapter.setItems(filterNonAdChannels());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run before showChannels below, which binds each adapter to this helper.
        adHelper = new ListAdHelper<>("native_c");
        adHelper.setClearListener(this);
        initToolbar();
        initRefreshLayout();
        Intent intent = getIntent();
        if (intent != null) {
            cookie = intent.getStringExtra("cookie");
            // A cached channel list is shown without a request; the list is fetched only when
            // nothing is cached, so a cached list is replaced only by a pull-to-refresh.
            YTBChannelBean.ItemData itemData = YTBCacheDataUtil.getInstance().getChannelList();
            if (itemData != null) {
                showChannels(itemData.getChannels());
            } else {
                loadChannels();
            }
        }

        // Asks for the download status half a second after setup; onDownIconResponseEvent updates
        // the icon from the response event.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new DownIconRequestEvent());
            }
        }, 500);
        binding.downLayout.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.startDownloads(ChannelListActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before initView created the helper.
        super.onDestroy();
        if (adHelper != null) {
            adHelper.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownIconResponseEvent(DownIconResponseEvent event) {
        // With no download task the plain icon shows. Otherwise the animated icon shows, with its
        // running or paused animation picked by isDownLoading and the task count set as its text.
        if (event != null) {
            if (!event.isHasDownLoadTask()) {
                binding.downLayout.icDownload.setVisibility(View.VISIBLE);
                binding.downLayout.icDownloadAnima.setVisibility(View.GONE);
            } else {
                binding.downLayout.icDownload.setVisibility(View.GONE);
                binding.downLayout.icDownloadAnima.setVisibility(View.VISIBLE);
                if (event.isDownLoading()) {
                    binding.downLayout.animaDownLoadPause.setVisibility(View.GONE);
                    binding.downLayout.animaDownLoad.setVisibility(View.VISIBLE);
                } else {
                    binding.downLayout.animaDownLoadPause.setVisibility(View.VISIBLE);
                    binding.downLayout.animaDownLoad.setVisibility(View.GONE);
                }
                binding.downLayout.tvDownCount.setText(event.getTaskNum());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows initView, so the ad is only refreshed on later ones
        if (!firstResume) {
            if (adHelper != null) {
                adHelper.refreshAd();
            }
        }
        firstResume = false;
    }

    protected void initRefreshLayout() {
        // Only pull-down refresh is enabled, although a footer is still set.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Only onRefresh reloads the channels; onLoadMore is empty.
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadChannels();
            }
        });
    }

    /**
     * Requests the channel list with the cookie as a header. The call goes through RxHelper's
     * io-to-main transformer and is bound to the activity's destroy through RxLife.
     */
    private void loadChannels() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", cookie);
        YTBSubApiClient.getInstance().getApiService().getChannelList(headers)
                .compose(RxHelper.ioToMainTransformer())
                .as(RxLife.bindUntilDestroy(this))
                .subscribe(new BaseObserver<YTBChannelBean>() {
                    @Override
                    public void onFailure(Throwable e, int responseCode, String msg) {
                        // Ends the refresh as failed and keeps whatever list is already shown.
                        binding.refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(YTBChannelBean response) {
                        YLog.info(logTag, "onInit onResponse  " + response.getMsg());
                        // Only the first ItemData of the response is used. An empty data list, a
                        // null first entry or an entry with no channels counts as failure, so
                        // nothing is cached and the spinner stops as failed.
                        if (ListUtils.isNotEmpty(response.getData())) {
                            YTBChannelBean.ItemData itemData = response.getData().get(0);
                            if (itemData != null && ListUtils.isNotEmpty(itemData.getChannels())) {
                                YTBCacheDataUtil.getInstance().saveChannelList(itemData);
                                showChannels(itemData.getChannels());
                            } else {
                                onFailure(null, -1, null);
                            }
                        } else {
                            onFailure(null, -1, null);
                        }
                    }
                });
    }


}
