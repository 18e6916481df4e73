package sg.weltatra.vds.bean;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * One cached list as JSON text, one row per cacheKey (saved with saveOrUpdate("cacheKey = ?")).
 * Shared by the YouTube channel cache and the stream hub cache. updateTime is the millis of the
 * last save, which the caches compare with their expiry.
 */
public class YTBCacheData extends LitePalSupport {

    @Column(index = true)
    private String cacheKey;
    private String cacheValue;
    private long updateTime;

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getCacheValue() {
        return cacheValue;
    }

    public void setCacheValue(String cacheValue) {
        this.cacheValue = cacheValue;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
