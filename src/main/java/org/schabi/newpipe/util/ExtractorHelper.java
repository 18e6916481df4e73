package org.schabi.newpipe.util;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Single;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.playlist.PlaylistInfo;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * The extractor's blocking loads as Singles, which run when subscribed (callers pick the
 * scheduler). Stream and playlist infos are kept for five minutes per service and url, so a
 * second look-up of the same page is answered at once; forceLoad always reads the page again.
 */
public final class ExtractorHelper {
    private static final long CACHE_MILLIS = 5 * 60 * 1000L;
    private static final Map<String, Object> CACHE = new HashMap<>();
    private static final Map<String, Long> CACHE_TIME = new HashMap<>();

    private ExtractorHelper() {
    }

    public static Single<StreamInfo> getStreamInfo(int serviceId, String url, boolean forceLoad) {
        return Single.fromCallable(() -> {
            String key = "stream:" + serviceId + ":" + url;
            StreamInfo cached = forceLoad ? null : (StreamInfo) cached(key);
            if (cached != null) {
                return cached;
            }
            StreamInfo info = StreamInfo.getInfo(url);
            cache(key, info);
            return info;
        });
    }

    public static Single<PlaylistInfo> getPlaylistInfo(int serviceId, String url, boolean forceLoad) {
        return Single.fromCallable(() -> {
            String key = "playlist:" + serviceId + ":" + url;
            PlaylistInfo cached = forceLoad ? null : (PlaylistInfo) cached(key);
            if (cached != null) {
                return cached;
            }
            PlaylistInfo info = PlaylistInfo.getInfo(url);
            cache(key, info);
            return info;
        });
    }

    /**
     * The entries of the playlist page that page points to (the next page of an earlier load).
     */
    public static Single<ListExtractor.InfoItemsPage<StreamInfoItem>> getMorePlaylistItems(int serviceId, String url, Page page) {
        return Single.fromCallable(() -> PlaylistInfo.getMoreItems(url, page));
    }

    private static synchronized Object cached(String key) {
        Long time = CACHE_TIME.get(key);
        if (time == null || System.currentTimeMillis() - time > CACHE_MILLIS) {
            CACHE.remove(key);
            CACHE_TIME.remove(key);
            return null;
        }
        return CACHE.get(key);
    }

    private static synchronized void cache(String key, Object value) {
        // Expired entries go before a new one is kept.
        long now = System.currentTimeMillis();
        CACHE_TIME.entrySet().removeIf(e -> {
            boolean expired = now - e.getValue() > CACHE_MILLIS;
            if (expired) {
                CACHE.remove(e.getKey());
            }
            return expired;
        });
        CACHE.put(key, value);
        CACHE_TIME.put(key, System.currentTimeMillis());
    }
}
