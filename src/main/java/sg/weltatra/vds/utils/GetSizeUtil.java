/*
 * Estimates the byte size of a download from its URL, either synchronously or on an IO worker with
 * a callback. For an M3U8 playlist it parses the segment list and multiplies the size of the
 * middle segment by the segment count. For any other URL it asks DownloaderImpl for the content
 * length. Failures are reported as 0, so callers cannot tell an unknown size from an empty file.
 */
package sg.weltatra.vds.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.schabi.newpipe.DownloaderImpl;

import sg.beldeto.downloader.m3u8.M3U8;
import sg.beldeto.downloader.m3u8.M3U8Utils;

public class GetSizeUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 获取文件大小，m3u8 文件，需要事先计算，这个方法有可能阻塞时间会比较长；
     * 成功返回文件大小，失败默认返回0；
     */
    public static long getFileSize(String url) {
        try {
            // An empty URL fails this test and takes the direct content-length branch; parse or
            // network errors land in the catch and yield 0.
            if (!TextUtils.isEmpty(url) && M3U8Utils.isM3U8(url)) {
                M3U8 m3U8 = M3U8Utils.parseM3U8(url, null, 1);
                if (ListUtils.isNotEmpty(m3U8.getSegList())) {
                    int m3U8SegmentCount = m3U8.getSegList().size();
                    // 以中间分片的大小估算总大小
                    long tsSize = M3U8Utils.getContentLength(m3U8.getSegList()
                                    .get(m3U8SegmentCount / 2).getUrl(),
                            null);
                    // Example: 9 segments give index 9 / 2 = 4; if that segment is 1,500,000 bytes
                    // the estimate is 13,500,000. A single segment uses index 0.
                    return tsSize * m3U8SegmentCount;
                }
            } else {
                return DownloaderImpl.getInstance().getContentLength(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the playlist has no segments or an exception was caught.
        return 0L;
    }

    /**
     * 1、获取文件大小异步方法，若是 m3u8 文件，也是异步进行的；
     * 2、 由于代码在 主线程里，任何 ！阻塞操作！ 都会造成卡顿
     */
    public static void getFileSizeAsync(String url, IGetSizeInter listener) {
        // With an empty URL or no listener nothing runs and the listener is never called.
        if (!TextUtils.isEmpty(url) && listener != null) {
            Rx2Util.runOnIo(new SingleCall<Long>() {
                @Override
                public Long call() throws Exception {
                    if (!TextUtils.isEmpty(url)) {
                        if (M3U8Utils.isM3U8(url)) {
                            M3U8 m3U8 = M3U8Utils.parseM3U8(url, null, 1);
                            if (ListUtils.isNotEmpty(m3U8.getSegList())) {
                                int m3U8SegmentCount = m3U8.getSegList().size();
                                YLog.debug("GetSizeUtil", "m3u8 ts count " + m3U8SegmentCount);
                                // 以中间分片的大小估算总大小
                                long tsSize = M3U8Utils.getContentLength(m3U8.getSegList()
                                                .get(m3U8SegmentCount / 2).getUrl(),
                                        null);
                                YLog.debug("GetSizeUtil", "m3u8 ts size/2 length " + tsSize);
                                return tsSize * m3U8SegmentCount;
                            }
                        } else {
                            return DownloaderImpl.getInstance().getContentLength(url);
                        }
                    }
                    return 0L;
                }

                @Override
                public void onSuccess(Long data) {
                    listener.onSizeResult(url, data);
                }

                @Override
                public void onError(Throwable th) {
                    // Any failure in call() is reported to the listener as size 0, matching
                    // getFileSize.
                    listener.onSizeResult(url, 0L);
                }
            });
        }
    }

    /**
     * 获取 url 文件的大小；
     */
    public static void getUrlSizeAsync(String url, IGetSizeInter listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Unlike getFileSize this skips M3U8 handling and has no onError override, so a failure is
        // left to SingleCall's default handling. The Integer result is widened to long when passed
        // to onSizeResult.
        Rx2Util.runOnIo(new SingleCall<Integer>() {

            @Override
            public Integer call() throws Exception {
                return DownloaderImpl.getInstance().getUrlSize(url);
            }

            @Override
            public void onSuccess(Integer data) {
                listener.onSizeResult(url, data);
            }

        });
    }

    public interface IGetSizeInter {
        void onSizeResult(String url, long size);
    }

}
