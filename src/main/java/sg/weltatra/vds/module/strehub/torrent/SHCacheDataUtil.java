/*
 * Caches stream lists in the YTBCacheData table as JSON, one row per cache key. The home screen
 * uses the fixed key "stream_hub_home_data". Writes run on an IO thread via Rx2Util, and loads run
 * on the calling thread. Loads report staleness through a one-element boolean array, judged
 * against getCacheDuration.
 */
package sg.weltatra.vds.module.strehub.torrent;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.litepal.LitePal;

import sg.weltatra.vds.bean.YTBCacheData;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.module.strehub.bean.StreamSubHomeBean;
import sg.weltatra.vds.utils.JsonUtil;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;

public class SHCacheDataUtil {

    public static SHCacheDataUtil getInstance(){
        return SHCacheDataHolder.instance;
    }

    /**
     * Expiry in milliseconds. If Constant.cacheRefreshTime is still -1, it is set to 300*1000 =
     * 300000 ms (five minutes), and that value is kept for later calls.
     */
    private long getCacheDuration() {
        if(Constant.cacheRefreshTime==-1L)
            Constant.cacheRefreshTime = 300*1000L;
        return Constant.cacheRefreshTime;
    }

    /**
     * Returns null when no row exists or the JSON yields an empty list; state is left untouched in
     * that case. Otherwise state[0] is set, so the caller must pass an array of length at least 1.
     * Example: a row saved 400000 ms ago with a 300000 ms expiry gives true, and the data is still
     * returned.
     */
    public List<StreamSubHomeBean.Meta> loadCache(String cacheKey, boolean[] state) {
        YTBCacheData cache = LitePal.where("cacheKey = ?", cacheKey).findFirst(YTBCacheData.class);
        if(cache!=null){
            Type type = new TypeToken<List<StreamSubHomeBean.Meta>>(){}.getType();
            List<StreamSubHomeBean.Meta> data = JsonUtil.fromJsonType(cache.getCacheValue(), type);
            if(ListUtils.isNotEmpty(data)){
                state[0] = System.currentTimeMillis() - cache.getUpdateTime() > getCacheDuration();
                return data;
            }
        }
        return null;
    }

    public List<StreamSubHomeBean> loadHomeCache(boolean[] state){
        YTBCacheData cache = LitePal.where("cacheKey = ?", "stream_hub_home_data").findFirst(YTBCacheData.class);
        if(cache!=null){
            Type type = new TypeToken<List<StreamSubHomeBean>>(){}.getType();
            List<StreamSubHomeBean> data = JsonUtil.fromJsonType(cache.getCacheValue(), type);
            if(ListUtils.isNotEmpty(data)){
                StreamSubHomeBean home = data.get(0);
                // A leading group with id "recent_play_008" is dropped, so the cached recent-play
                // group is not returned. The list can be empty after this removal and is still
                // returned.
                if("recent_play_008".equals(home.id)){
                    data.remove(0);
                }
                state[0] = System.currentTimeMillis() - cache.getUpdateTime() > getCacheDuration();
                return data;
            }
        }
        return null;
    }

    /**
     * Returns at once; the JSON write happens later on an IO thread. saveOrUpdate replaces any row
     * with the same key and stamps it with the write time.
     */
    public void saveCache(String cacheKey,List<StreamSubHomeBean.Meta> metas) {
        Rx2Util.runOnIo(new SingleCall<Object>() {
            @Override
            public Object call() throws Exception {
                String cache = JsonUtil.toJson(metas);
                YTBCacheData cacheData = new YTBCacheData();
                cacheData.setUpdateTime(System.currentTimeMillis());
                cacheData.setCacheKey(cacheKey);
                cacheData.setCacheValue(cache);
                cacheData.saveOrUpdate("cacheKey = ?",cacheKey);
                return null;
            }
        });
    }

    public void saveHomeCache(List<StreamSubHomeBean> homes){
        Rx2Util.runOnIo(new SingleCall<Object>() {
            @Override
            public Object call() throws Exception {
                String cache = JsonUtil.toJson(homes);
                YTBCacheData cacheData = new YTBCacheData();
                cacheData.setUpdateTime(System.currentTimeMillis());
                cacheData.setCacheKey("stream_hub_home_data");
                cacheData.setCacheValue(cache);
                cacheData.saveOrUpdate("cacheKey = ?","stream_hub_home_data");
                return null;
            }
        });
    }

    private SHCacheDataUtil() {
    }

    /**
     * The holder class defers creating the single instance until getInstance first touches it.
     */
    private static class SHCacheDataHolder {
        private static final SHCacheDataUtil instance = new SHCacheDataUtil();
    }
}
