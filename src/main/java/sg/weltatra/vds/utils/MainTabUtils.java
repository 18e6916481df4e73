/*
 * Formats byte counts, reports external storage space, and caches the home recommendation
 * classifications. The classifications are kept as a JSON array in preferences under
 * "HOME_RECOMMEND" and in the static homeClassifies field. saveHomeRecommend writes both;
 * fillHomeClassifies, and isMusicLink when the field is empty, fill the field from preferences.
 * isMusicLink cuts a URL's host down to a core name and looks it up in the cached items' web URLs,
 * to decide whether the link belongs to the "音乐" classification.
 */
package sg.weltatra.vds.utils;

import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.App;

import sg.weltatra.vds.bean.MainTabClassify;
import sg.weltatra.vds.bean.MainTabItem;

public class MainTabUtils {


    /**
     * Shared formatters: "#0" drops the fraction, and "#0.#" keeps one decimal place.
     */
    private static final DecimalFormat integerFormat = new DecimalFormat("#0");
    private static final DecimalFormat decimalFormat = new DecimalFormat("#0.#");

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Picks the largest unit not above the value. For example, 1536 gives 1536/1024 = 1.5, which
     * is "1.5K" in decimal mode and "2K" in integer mode, since half-even rounding takes 1.5 to 2.
     * Zero and negative sizes skip the B branch and come out in K, e.g. 0 gives "0K".
     */
    public static String formatSize(long size, boolean isInteger) {
        DecimalFormat dcmFmt;
        if (isInteger) {
            dcmFmt = integerFormat;
        } else {
            dcmFmt = decimalFormat;
        }
        if (size < 1024 && size > 0) {
            return dcmFmt.format((double) size) + "B";
        } else if (size < 1024 * 1024) {
            return dcmFmt.format((double) size / 1024) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            return dcmFmt.format((double) size / (1024 * 1024)) + "M";
        } else {
            return dcmFmt.format((double) size / (1024 * 1024 * 1024)) + "G";
        }
    }

    // 获取外部存储可用空间大小
    public static long getExternalAvailableBytes() {
        if (isExternalStorageMounted()) {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(externalStorageDirectory.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Free bytes are the block size times the count of available blocks; -1 marks storage
            // that is not mounted.
            return blockSize * availableBlocks;
        }
        return -1;
    }

    // 获取外部存储全部空间大小
    public static long getExternalTotalBytes() {
        if (isExternalStorageMounted()) {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(externalStorageDirectory.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            // Total size is the block size times the block count, with the same -1 for unmounted
            // storage.
            return blockSize * totalBlocks;
        }
        return -1;
    }

    /**
     * Returns null when nothing is saved or the JSON fails to parse; a saved empty array gives an
     * empty list. Each element is serialized again and parsed into MainTabClassify.
     */
    public static List<MainTabClassify> loadHomeRecommend() {
        // 从sp读取保存的数据
        String mainTabItemStr = SPUtils.getDefault(App.getApp().getApplicationContext()).getString("HOME_RECOMMEND");
        if (TextUtils.isEmpty(mainTabItemStr)) return null;
        // 解析
        try {
            List<MainTabClassify> classifyList = new ArrayList<>();
            JSONArray array = JSON.parseArray(mainTabItemStr);
            for (int i = 0; i < array.size(); i++) {
                classifyList.add(JSON.parseObject(array.getJSONObject(i).toJSONString(), MainTabClassify.class));
            }
            return classifyList;
        } catch (Exception e) {
            YLog.debug("MainTabUtil 读取首页数据失败：" + e.toString());
            return null;
        }
    }

    // 加载
    public static void fillHomeClassifies(List<MainTabClassify> classifyList) {

        // Appends the cached classifications to the caller's list and keeps that same list as
        // homeClassifies, so isMusicLink sees later changes the caller makes.
        List<MainTabClassify> cachedItems = loadHomeRecommend();
        if (cachedItems != null) {
            if (cachedItems.size() != 0) {
                classifyList.addAll(cachedItems);
            }
        }
        homeClassifies = classifyList;
    }


    /**
     * In-memory list read by isMusicLink; it is null until it is filled, saved or loaded.
     */
    private static List<MainTabClassify> homeClassifies;

    /**
     * 判断当前浏览器打开的url 是否是音乐
     */
    public static boolean isMusicLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Loaded lazily; it stays null, and the method returns false, when preferences hold
        // nothing usable.
        if (homeClassifies == null) {
            // 获取本地配置数据，精华数据
            homeClassifies = loadHomeRecommend();
        }
        if (homeClassifies == null) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        YLog.error(host);

        if (TextUtils.isEmpty(host)) {
            return false;
        } else {

            // 特殊的情况  走一下
            if (host.contains("music.youtube")) {
                return true;
            }
            // 这里的host走一下规则
            // 先去掉m
            if (host.startsWith("m.")) {
                // Only the leading "m." is removed; e.g. "m.example.co.uk" becomes
                // "example.co.uk", with no further trimming.
                host = host.substring(2);
                YLog.error(host);
            } else if (host.indexOf(".") != host.lastIndexOf(".")) {    // 去掉第一个点之前的所有内容
                host = host.substring(host.indexOf("."));
                YLog.error(host);

                // 去掉后最后的点之后的所有内容
                if (host.contains(".")) {
                    host = host.substring(0, host.lastIndexOf("."));
                    YLog.error(host);
                }
            }
        }

        // 匹配
        for (MainTabClassify classify : homeClassifies) {
            for (MainTabItem item : classify.getList()) {
                YLog.info(item.webUrl);
                if (item.webUrl != null && item.webUrl.contains(host)) {
                    if (!"精选".equals(classify.dictLabel)) {
                        return "音乐".equals(classify.dictLabel);
                    }
                }
            }

        }

        return false;
    }


    // 保存
    public static void saveHomeRecommend(List<MainTabClassify> classifyList) {
        // The field is updated before serializing, so it holds the new list even if saving fails.
        homeClassifies = classifyList;
        // 序列化后存到缓存
        try {
            String homeContent = JSON.toJSONString(classifyList);
            SPUtils.getDefault(App.getApp().getApplicationContext()).putString2("HOME_RECOMMEND", homeContent);
        } catch (Exception e) {
            YLog.debug("MainTabUtil 缓存首页数据失败：" + e.toString());
        }
    }
}
