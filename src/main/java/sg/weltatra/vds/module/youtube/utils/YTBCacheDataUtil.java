/*
 * Caches YouTube channel, tab, feed, playlist and video-detail data as JSON strings in
 * YTBCacheData rows through LitePal, one row per string key built from a fixed prefix plus ids.
 * Each save method serializes its bean with JsonUtil, stamps the current time and upserts on the
 * key inside a SingleCall given to Rx2Util.runOnIo; each get method reads the first row for the
 * same key and deserializes it. Six of the eight getters also set the bean's needReload flag by
 * comparing the row's age with getCacheDuration, so callers can show cached data and still know to
 * refresh it. A getter finds data only if the matching save used the same key arguments.
 */
package sg.weltatra.vds.module.youtube.utils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.litepal.LitePal;

import sg.weltatra.vds.bean.YTBCacheData;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.module.youtube.bean.YTBChannelBean;
import sg.weltatra.vds.module.youtube.bean.YTBChannelDescBean;
import sg.weltatra.vds.module.youtube.bean.YTBChannelDetailHomeBean;
import sg.weltatra.vds.module.youtube.bean.YTBChannelDetailPlaylistBean;
import sg.weltatra.vds.module.youtube.bean.YTBChannelDetailVideoBean;
import sg.weltatra.vds.module.youtube.bean.YTBChannelRecommendBean;
import sg.weltatra.vds.module.youtube.bean.YTBChannelTabBean;
import sg.weltatra.vds.module.youtube.bean.YTBVideoItem;
import sg.weltatra.vds.utils.JsonUtil;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;

public class YTBCacheDataUtil {
    
    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the single instance,
     * only when getInstance first reads it, with no explicit locking.
     */
    private static class YTBCacheDataHolder {
        private static final YTBCacheDataUtil instance = new YTBCacheDataUtil();
    }
    
    /**
     * Private so the holder's instance is the only one; the class has no instance fields, so every
     * caller works against the same database rows.
     */
    private YTBCacheDataUtil() {
    }
    
    public static YTBCacheDataUtil getInstance() {
        return YTBCacheDataHolder.instance;
    }

    /**
     * Defaults to 300000 ms (5 minutes) while Constant.cacheRefreshTime is -1. The default is written
     * back, so later calls and other readers of that field see 300000.
     */
    private long getCacheDuration() {
        if (Constant.cacheRefreshTime == -1L) {
            Constant.cacheRefreshTime = 300000L;
        }
        return Constant.cacheRefreshTime;
    }
    
    /**
     * Drops the channel list row, the subscriptions feed row and every channel tab row, so
     * getChannelList, getChannelFeed for that feed and getChannelTab return null until new data is
     * saved. In LitePal's deleteAll the first array element is the where clause and the rest fill
     * its placeholders in order.
     */
    public void clearChannelCache() {
        String[] params1 = {"cacheKey = ? or cacheKey = ?", "ytb_channel_list",
                "ytb_channel_feed_https://www.youtube.com/feed/subscriptions"};
        LitePal.deleteAll(YTBCacheData.class, params1);

        // The trailing % makes the LIKE match every key that starts with the tab prefix, removing
        // tab data for all channel ids at once.
        String[] params2 = {"cacheKey like ?", "ytb_channel_tab_%"};
        LitePal.deleteAll(YTBCacheData.class, params2);
    }
    
    /**
     * Uses the same key pattern as getVideoDetail, so only the key argument keeps playlist and
     * video details apart. A bean with an empty data list counts as a miss and yields null, just
     * as a missing row does.
     */
    public YTBChannelDetailPlaylistBean getPlaylistDetail(String id, String key) {
        String cacheKey = "ytb_channel_des_" + key + "_" + id;
        List<YTBCacheData> data = LitePal.where("cacheKey = ?", cacheKey).find(YTBCacheData.class);
        // Only the first matching row is read; the save methods upsert on the key, so a key keeps
        // its existing rows instead of gaining new ones.
        if (data != null && data.size() > 0) {
            YTBCacheData cache = data.get(0);
            YTBChannelDetailPlaylistBean mBean = JsonUtil.fromJson(cache.getCacheValue(), YTBChannelDetailPlaylistBean.class);
            if (mBean != null && ListUtils.isNotEmpty(mBean.getData())) {
                // Example with the default 300000 ms: saved at T and read at T + 400000 gives
                // 400000 > 300000, so needReload is true, yet the stale bean is still returned for
                // display.
                mBean.needReload = System.currentTimeMillis() - cache.getUpdateTime() > getCacheDuration();
                return mBean;
            }
        }
        return null;
    }
    
    /**
     * Returns the stored list with no age check and no emptiness check, so callers must handle an
     * empty list as well as null when no row exists.
     */
    public List<YTBVideoItem> getPlayList(String playListUrl) {
        String cacheKey = "ytb_channel_play_list_" + playListUrl;
        List<YTBCacheData> data = LitePal.where("cacheKey = ?", cacheKey).find(YTBCacheData.class);
        if (data != null && data.size() > 0) {
            YTBCacheData cache = data.get(0);
            // The anonymous TypeToken subclass keeps the generic element type, which a plain
            // List.class could not pass to Gson.
            Type listType = new TypeToken<List<YTBVideoItem>>() {}.getType();
            return JsonUtil.fromJsonType(cache.getCacheValue(), listType);
        }
        return null;
    }
    
    /**
     * Unlike getPlaylistDetail, any non-null bean counts as a hit, even one with no items.
     */
    public YTBChannelDetailVideoBean getVideoDetail(String id, String key) {
        String cacheKey = "ytb_channel_des_" + key + "_" + id;
        List<YTBCacheData> data = LitePal.where("cacheKey = ?", cacheKey).find(YTBCacheData.class);
        if (data != null && data.size() > 0) {
            YTBCacheData cache = data.get(0);
            YTBChannelDetailVideoBean mBean = JsonUtil.fromJson(cache.getCacheValue(), YTBChannelDetailVideoBean.class);
            if (mBean != null) {
                mBean.needReload = System.currentTimeMillis() - cache.getUpdateTime() > getCacheDuration();
                return mBean;
            }
        }
        return null;
    }
    
    /**
     * Staleness is set through setNeedReload rather than the field, with the same age test as the
     * other getters.
     */
    public YTBChannelDescBean getChannelDesc(String id) {
        List<YTBCacheData> data = LitePal.where("cacheKey = ?", "ytb_channel_des_" + id).find(YTBCacheData.class);
        if (data != null && data.size() > 0) {
            YTBCacheData cache = data.get(0);
            YTBChannelDescBean mBean = JsonUtil.fromJson(cache.getCacheValue(), YTBChannelDescBean.class);
            if (mBean != null) {
                mBean.setNeedReload(System.currentTimeMillis() - cache.getUpdateTime() > getCacheDuration());
                return mBean;
            }
        }
        return null;
    }
    
    /**
     * Returns null for a cached feed with an empty data list as well as for a missing row, so an
     * empty cached feed looks the same as no cache.
     */
    public YTBChannelRecommendBean getChannelFeed(String id) {
        List<YTBCacheData> data = LitePal.where("cacheKey = ?", "ytb_channel_feed_" + id).find(YTBCacheData.class);
        if (data != null && data.size() > 0) {
            YTBCacheData cache = data.get(0);
            YTBChannelRecommendBean mBean = JsonUtil.fromJson(cache.getCacheValue(), YTBChannelRecommendBean.class);
            if (mBean != null && ListUtils.isNotEmpty(mBean.getData())) {
                mBean.needReload = System.currentTimeMillis() - cache.getUpdateTime() > getCacheDuration();
                return mBean;
            }
        }
        return null;
    }
    
    /**
     * Any non-null home bean is returned with the usual staleness flag; there is no emptiness
     * check.
     */
    public YTBChannelDetailHomeBean getHomeDetail(String id) {
        String cacheKey = "ytb_channel_des_home_" + id;
        List<YTBCacheData> data = LitePal.where("cacheKey = ?", cacheKey).find(YTBCacheData.class);
        if (data != null && data.size() > 0) {
            YTBCacheData cache = data.get(0);
            YTBChannelDetailHomeBean mBean = JsonUtil.fromJson(cache.getCacheValue(), YTBChannelDetailHomeBean.class);
            if (mBean != null) {
                mBean.needReload = System.currentTimeMillis() - cache.getUpdateTime() > getCacheDuration();
                return mBean;
            }
        }
        return null;
    }

    /**
     * Reads one fixed key, so only one channel list is cached at a time; it is returned regardless
     * of age, and clearChannelCache removes it.
     */
    public YTBChannelBean.ItemData getChannelList() {
        List<YTBCacheData> data = LitePal.where("cacheKey = ?", "ytb_channel_list").find(YTBCacheData.class);
        if (data != null && data.size() > 0) {
            YTBCacheData cache = data.get(0);
            return JsonUtil.fromJson(cache.getCacheValue(), YTBChannelBean.ItemData.class);
        }
        return null;
    }
    
    public YTBChannelTabBean getChannelTab(String id) {
        List<YTBCacheData> data = LitePal.where("cacheKey = ?", "ytb_channel_tab_" + id).find(YTBCacheData.class);
        if (data != null && data.size() > 0) {
            YTBCacheData cache = data.get(0);
            YTBChannelTabBean tabBean = JsonUtil.fromJson(cache.getCacheValue(), YTBChannelTabBean.class);
            // A tab bean with no labels counts as a miss. With the default 300000 ms the tab limit
            // is 1800000 ms, so a tab saved 1200000 ms (20 minutes) ago is not yet marked for
            // reload.
            if (tabBean != null && ListUtils.isNotEmpty(tabBean.getAll_label())) {
                // tabs are kept six times longer than other channel data
                tabBean.needReload = System.currentTimeMillis() - cache.getUpdateTime() > getCacheDuration() * 6L;
                return tabBean;
            }
        }
        return null;
    }
    
    /**
     * Stores the bean under the key getPlaylistDetail reads for the same id and key. The work runs
     * in a SingleCall handed to Rx2Util.runOnIo and the method returns nothing, so callers get no
     * result or error back.
     */
    public void savePlaylistDetail(String id, YTBChannelDetailPlaylistBean listBean, String key) {
        Rx2Util.runOnIo(new SingleCall<Object>() {
            @Override
            public Object call() throws Exception {
                String cacheKey = "ytb_channel_des_" + key + "_" + id;
                String cacheValue = JsonUtil.toJson(listBean);

                YTBCacheData cache = new YTBCacheData();
                // The timestamp is taken when the call body runs, and the getters measure
                // staleness from it.
                cache.setUpdateTime(System.currentTimeMillis());
                cache.setCacheKey(cacheKey);
                cache.setCacheValue(cacheValue);

                String[] params = {"cacheKey = ?", cacheKey};

                // LitePal's saveOrUpdate updates every row matching the condition, or inserts a
                // new row when none match, so each save resets the row's value and age.
                cache.saveOrUpdate(params);
                return null;
            }
        });
    }
    
    /**
     * Pairs with getPlayList; the list is serialized without an emptiness check, so an empty list
     * is stored too.
     */
    public void savePlayList(String playListUrl, List<YTBVideoItem> datum) {
        Rx2Util.runOnIo(new SingleCall<Object>() {
            @Override
            public Object call() throws Exception {
                String cacheKey = "ytb_channel_play_list_" + playListUrl;
                String cacheValue = JsonUtil.toJson(datum);

                YTBCacheData cache = new YTBCacheData();
                cache.setUpdateTime(System.currentTimeMillis());
                cache.setCacheKey(cacheKey);
                cache.setCacheValue(cacheValue);

                String[] params = {"cacheKey = ?", cacheKey};
                
                cache.saveOrUpdate(params);
                return null;
            }
        });
    }
    
    /**
     * Uses the same key format as savePlaylistDetail, so saving a video detail with the same id
     * and key overwrites a playlist detail and the other way round.
     */
    public void saveVideoDetail(String id, YTBChannelDetailVideoBean videoBean, String key) {
        Rx2Util.runOnIo(new SingleCall<Object>() {
            @Override
            public Object call() throws Exception {
                String cacheKey = "ytb_channel_des_" + key + "_" + id;
                String cacheValue = JsonUtil.toJson(videoBean);

                YTBCacheData cache = new YTBCacheData();
                cache.setUpdateTime(System.currentTimeMillis());
                cache.setCacheKey(cacheKey);
                cache.setCacheValue(cacheValue);

                String[] params = {"cacheKey = ?", cacheKey};
                
                cache.saveOrUpdate(params);
                return null;
            }
        });
    }

    /**
     * Pairs with getChannelDesc; the key is the prefix plus the id with no second part.
     */
    public void saveChannelDesc(String id, YTBChannelDescBean data) {
        Rx2Util.runOnIo(new SingleCall<Object>() {
            @Override
            public Object call() throws Exception {
                String cacheKey = "ytb_channel_des_" + id;
                String cacheValue = JsonUtil.toJson(data);

                YTBCacheData cache = new YTBCacheData();
                cache.setUpdateTime(System.currentTimeMillis());
                cache.setCacheKey(cacheKey);
                cache.setCacheValue(cacheValue);

                String[] params = {"cacheKey = ?", cacheKey};
                
                cache.saveOrUpdate(params);
                return null;
            }
        });
    }
    
    /**
     * Pairs with getChannelFeed; saving under the subscriptions feed id creates the row that
     * clearChannelCache deletes by its full key.
     */
    public void saveChannelFeed(String id, YTBChannelRecommendBean data) {
        Rx2Util.runOnIo(new SingleCall<Object>() {
            @Override
            public Object call() throws Exception {
                String cacheKey = "ytb_channel_feed_" + id;
                String cacheValue = JsonUtil.toJson(data);

                YTBCacheData cache = new YTBCacheData();
                cache.setUpdateTime(System.currentTimeMillis());
                cache.setCacheKey(cacheKey);
                cache.setCacheValue(cacheValue);

                String[] params = {"cacheKey = ?", cacheKey};
                
                cache.saveOrUpdate(params);
                return null;
            }
        });
    }
    
    /**
     * Pairs with getHomeDetail through the home prefix.
     */
    public void saveHomeDetail(String id, YTBChannelDetailHomeBean videoBean) {
        Rx2Util.runOnIo(new SingleCall<Object>() {
            @Override
            public Object call() throws Exception {
                String cacheKey = "ytb_channel_des_home_" + id;
                String cacheValue = JsonUtil.toJson(videoBean);

                YTBCacheData cache = new YTBCacheData();
                cache.setUpdateTime(System.currentTimeMillis());
                cache.setCacheKey(cacheKey);
                cache.setCacheValue(cacheValue);

                String[] params = {"cacheKey = ?", cacheKey};
                
                cache.saveOrUpdate(params);
                return null;
            }
        });
    }

    /**
     * Only one row holds the channel list; each save replaces its value and resets its age.
     */
    public void saveChannelList(YTBChannelBean.ItemData data) {
        Rx2Util.runOnIo(new SingleCall<Object>() {
            @Override
            public Object call() throws Exception {
                String cacheValue = JsonUtil.toJson(data);

                YTBCacheData cache = new YTBCacheData();
                cache.setUpdateTime(System.currentTimeMillis());
                cache.setCacheKey("ytb_channel_list");
                cache.setCacheValue(cacheValue);

                String[] params = {"cacheKey = ?", "ytb_channel_list"};
                
                cache.saveOrUpdate(params);
                return null;
            }
        });
    }

    /**
     * Pairs with getChannelTab; each id gets its own row, and clearChannelCache removes them all
     * through the prefix match.
     */
    public void saveChannelTab(String id, YTBChannelTabBean tabBean) {
        Rx2Util.runOnIo(new SingleCall<Object>() {
            @Override
            public Object call() throws Exception {
                String cacheKey = "ytb_channel_tab_" + id;
                String cacheValue = JsonUtil.toJson(tabBean);

                YTBCacheData cache = new YTBCacheData();
                cache.setUpdateTime(System.currentTimeMillis());
                cache.setCacheKey(cacheKey);
                cache.setCacheValue(cacheValue);

                String[] params = {"cacheKey = ?", cacheKey};
                
                cache.saveOrUpdate(params);
                return null;
            }
        });
    }

}
