/*
 * Places ads into a RecyclerView list every adInterval content rows. The constructor starts
 * loading: loadAd asks AdsUtils for permission and then calls loadAd2, whose onAdLoaded callback
 * parks the ad in a static map keyed by ad type. Once bind has attached the list and adapter, idle
 * scrolls, insertAdIfNeeded and refreshAd take the parked ad, place it through the adapter, remove
 * it from the map and load the next one. The map, the load throttle and adInterval are static, so
 * helpers with the same ad type share one parked ad, and all helpers share one throttle.
 */
package sg.weltatra.vds.ads;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Hashtable;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import sg.weltatra.vds.base.BaseAdapter;
import sg.weltatra.vds.utils.YLog;

/**
 * 列表广告管理器
 *
 * @param <T>
 */
public class ListAdHelper<T extends BaseAdapter<?>> extends RecyclerView.OnScrollListener implements IAdLoadListener {
    /**
     * Number of content rows between ads; it is static, so changing it affects every helper.
     */
    public static int adInterval = 10;
    /**
     * Time of the last accepted load, shared by all helpers.
     */
    private static long lastTime;
    /**
     * Holds at most one parked ad per type; Hashtable rejects null values, so onAdLoaded must not
     * receive null.
     */
    private static final Map<String, Object> map = new Hashtable<>();
    private String adType;
    /**
     * Set when permission is granted; clearAd calls the clear listener only while this is true.
     */
    private boolean adShow;
    private T adapter;
    private RecyclerView recyclerView;
    private ClearListAd clearAdListener;

    /**
     * Loading starts here, before bind, so an ad can already be parked before any list is
     * attached.
     */
    public ListAdHelper(String adType) {
        this.adType = adType;
        loadAd();
    }

    /**
     * Rows where isAdItem is true count as ad rows here. The content index is the position
     * minus the ads at or before the first visible row.
     */
    private void insertAd(Object adInfo) {
        // The layout manager must be a LinearLayoutManager; a failed cast is caught by the
        // callers' try blocks.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (null == layoutManager) return;

        int f = layoutManager.findFirstVisibleItemPosition();
        int l = layoutManager.findLastVisibleItemPosition();

        // 计算广告项偏移量
        int adOffset = 0;
        // Counts the ad rows from position 0 through the first visible row, inclusive.
        for (int i = 0; i <= f; i++) {
            if (adapter.isAdItem(i)) adOffset++;
        }
        int contentLast = l - adOffset; // 最后可见内容项下标

        // 处理末尾插入
        if (adapter.getItemCount() == l + 1 && contentLast % adInterval == adInterval - 1) {
            if (!adapter.isAdItem(adapter.getItemCount() - 1)) {
                adapter.insertAdItem(-1, adInfo);
            }
            // The parked ad is dropped even when the last row was already an ad, and a new one is
            // requested.
            map.remove(adType);
            loadAd();
            return;
        }

        // 固定间隔插入
        for (int i = f; i <= l; i++) {
            int contentIndex = i - adOffset;
            if (contentIndex > 0 && contentIndex % adInterval == 0) {
                insertAdAt(adInfo, i);
                loadAd();
                break;
            }
        }
    }


    /**
     * Runs when permission is refused: drops the parked ad, and tells the clear listener only if
     * an ad had been allowed before.
     */
    private void clearAd() {
        try {
            map.remove(adType);
            if (null != clearAdListener && adShow) {
                clearAdListener.clear();
            }
            adShow = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private Object getAdInfo(String adType) {
        return map.get(adType);
    }


    //展示广告
    private void tryInsertAd() {
        // Needs bind to have run and a non-empty ad type; the adapter's isDataEnabled can also
        // block insertion.
        if (null == recyclerView || null == adapter || TextUtils.isEmpty(adType)) {
            return;
        }
        if (!adapter.isDataEnabled()) {
            return;
        }
        Object adInfo = map.get(adType);
        // No ad is parked yet, so one is requested; the throttle may skip this request.
        if (null == adInfo) {
            loadAd();
            return;
        }

        insertAd(adInfo);
    }

    /**
     * False once the final row is completely visible; for 8 items with position 7 fully shown, it
     * returns false.
     */
    private boolean hasMoreItems() {
        if (null == recyclerView || null == adapter) {
            return false;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (null == layoutManager) return false;
        int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
        return lastVisible < adapter.getItemCount() - 1 ? true : false;
    }

    private void loadAd() {
        long now = System.currentTimeMillis();
        // Calls within 1000 ms of the last accepted one, from any helper, are ignored; lastTime is
        // updated only after the ad type check passes.
        if (now - lastTime < 1000) {
            return;
        }
        if (TextUtils.isEmpty(adType)) {
            return;
        }
        lastTime = now;
        YLog.info("AdsUtils","loadAd========isShow====" + adShow + "==adtype===" + adType);
        AdsUtils.getInstance().requestShowPermission(adType, new IAdShowListener() {
            @Override
            public void onShow(boolean isShow) {
                if (isShow) {
                    adShow = true;
                    AdsUtils.getInstance().loadAd2(adType, ListAdHelper.this);
                } else {
                    clearAd();
                }
            }
        });

    }

    /**
     * 是否有广告在后面
     */
    private boolean isAdAfter(int pos) {
        if (pos + 1 >= adapter.getItemCount())
            return false;
        return adapter.isAdItem(pos + 1);
    }

    /**
     * 是否有广告在前面
     */
    private boolean isAdBefore(int pos) {
        if (pos - 1 < 0)
            return false;
        return adapter.isAdItem(pos - 1);
    }

    /**
     * 插入广告
     *
     * @param adInfo 广告
     * @param pos    插入开始位置
     */
    private void insertAdAt(Object adInfo, int pos) {
        // Skips the insert when the target row or either neighbour is already an ad, so this
        // method does not put two ads side by side; the parked ad is removed either way.
        if (!adapter.isAdItem(pos) && !isAdAfter(pos) && !isAdBefore(pos)) {
            adapter.insertAdItem(pos, adInfo);
        }
        map.remove(adType);

    }

    @Override
    public void onAdLoaded(Object adInfo) {
        // A later load replaces any ad still parked for this type.
        map.put(adType, adInfo);
    }

    /**
     * 插入广告
     */
    public void insertAdIfNeeded() {
        // A list that fits on screen with 1 to adInterval items gets the ad at the end; otherwise
        // insertAd's rules apply. Exceptions are printed, not thrown.
        try {
            if (null == recyclerView || null == adapter) {
                return;
            }
            Object adInfo = getAdInfo(adType);
            if (null == adInfo) {
                loadAd();
                return;
            }
            if (!hasMoreItems()) { // 判断是否有更多的item元素展示
                int itemCount = adapter.getItemCount(); // 获取数据的总条数
                // A short list fully in view, 1 to 10 items, gets the ad at the end unless the
                // last row is already an ad.
                if (itemCount != 0 && itemCount <= adInterval) { // 如果数据的总条目<=广告间隔的话
                    if (!adapter.isAdItem(itemCount - 1)) {
                        adapter.insertAdItem(-1, adInfo); // 最后面插入广告
                    }
                    map.remove(adType);
                    loadAd();
                    return;
                }
            }
            insertAd(adInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新广告
     */
    public void refreshAd() {
        // 获取广告信息
        Object adInfo = map.get(adType);
        // Swaps the first visible ad row for the parked ad. If no ad row is visible, or nothing is
        // laid out (f negative), the parked ad stays in the map.
        if (adInfo == null) {
            YLog.debug("AdsUtils", "listAdHelper==========refreshAd====adInfo==null");
            loadAd();
            return;
        }

        if (null == recyclerView) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (null == layoutManager) {
            return;
        }

        int f = layoutManager.findFirstVisibleItemPosition();
        int l = layoutManager.findLastVisibleItemPosition();
        if (f < 0) {
            return;
        }

        int adItemPos = -1;
        for (int i = f; i <= l; i++) {
            if (adapter.isAdItem(i)) {
                adItemPos = i;
                break;
            }
        }

        if (adItemPos < 0) {
            return;
        }

        YLog.debug("AdsUtils", "listAdHelper==========refreshAd====update==adpos==" + adItemPos);
        adapter.replaceWithAdItem(adItemPos, adInfo);
        map.remove(adType);
        loadAd();

    }

    /**
     * 释放广告
     */
    public void release() {
        // Detaches from the list but leaves the static map alone, so a parked ad remains available
        // to other helpers of the same type.
        YLog.debug("listAdHelper==========release");
        if (null != recyclerView) {
            recyclerView.removeOnScrollListener(this);
        }
        clearAdListener = null;
        recyclerView = null;
        adapter = null;
    }


    @Override
    public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Insertion is tried only when scrolling comes to rest.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            try {
                tryInsertAd(); // 尝试插入广告
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setClearListener(ClearListAd clearListener) {
        this.clearAdListener = clearListener;
    }

    /**
     * Must run before any insertion can happen; registers this helper as a scroll listener on the
     * list.
     */
    public void bind(RecyclerView recyclerView1, T adapter1) {
        this.recyclerView = recyclerView1;
        this.adapter = adapter1;
        recyclerView1.addOnScrollListener(this);
    }

    public interface ClearListAd {
        void clear();
    }
}
