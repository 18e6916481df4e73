/*
 * Holds a list of site entries loaded at construction from SPUtils under "CAN_DOWNLOAD_SITE", and
 * uses it to answer by host whether a URL can be downloaded and which operate script applies. A
 * successful script-config fetch replaces that list. The save, isCanDownload and getOperateJs all
 * lock the singleton, so a scan never sees the list change partway through.
 * fetchJsConfigWithOption reports a start event, sends location and IP with a timestamp tag, then
 * saves the returned list and reports the outcome under the same tag. requestRecommendation
 * separately fetches home recommendations, stores them through MainTabUtils and reports the item
 * count.
 */
package sg.weltatra.vds.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.schabi.newpipe.App;

import sg.weltatra.vds.bean.CanDownloadBean;
import sg.weltatra.vds.bean.MainRecommendBean;
import sg.weltatra.vds.bean.MainTabClassify;
import sg.weltatra.vds.bean.OperateJsBean;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.net.VdsApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.RxHelper;

/**
 * 缓存数据中网站相关介绍   ： 是否可以点击下载
 */

public class SiteCanDownloadUtil {

    /**
     * Created eagerly, and the constructor reads preferences through App.getApp(), so the App
     * instance must exist before the first getInstance call.
     */
    private static final SiteCanDownloadUtil INSTANCE = new SiteCanDownloadUtil();
    /**
     * Null when nothing was cached. saveCanDownloadList replaces it as a whole, and no shown code
     * mutates it in place.
     */
    private List<CanDownloadBean> canDownloadList;

    private SiteCanDownloadUtil() {
        if (canDownloadList == null) {
            // If the stored string comes back null, the list stays null and lookups fail with "no
            // js data" until a fetch succeeds.
            String sitesStr = SPUtils.getDefault(App.getApp().getApplicationContext()).getString("CAN_DOWNLOAD_SITE");
            if (sitesStr != null) {
                canDownloadList = CanDownloadBean.toBean(sitesStr);
            }
        }
    }

    /**
     * Sends one analytics event under tag, with resultTag and msg joined in the "tag" field; for
     * example, "id123" and "timeout" give "id123,  timeout".
     */
    private void reportEvent(boolean isSuccess, String tag, String resultTag, String totalUrl, String msg) {

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("isSuccess", String.valueOf(isSuccess));
        paramsMap.put("tag", resultTag + ",  " + msg);
        if (totalUrl != null) {
            paramsMap.put("totalUrl", totalUrl);
        }
        DataCollectionTool.reportDeviceInfo(tag, paramsMap);
    }

    /**
     * Returns null for null input or when parsing throws; callers treat a null or empty host as no
     * match.
     */
    private String getHost2(String url) {
        if (url == null) {
            return null;
        }

        try {
            return Uri.parse(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    public static SiteCanDownloadUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Updates the in-memory list and the persisted JSON together, so the constructor reloads the
     * same list on the next process start.
     */
    private synchronized void saveCanDownloadList(List<CanDownloadBean> canDownloadList) {
        this.canDownloadList = canDownloadList;
        SPUtils.getDefault(App.getApp().getApplicationContext()).putString2("CAN_DOWNLOAD_SITE", CanDownloadBean.toJson(canDownloadList));
    }

    /**
     * 从缓存中 判断 当前网址 是否可以下载
     *
     * @param url
     * @return true  可以下载
     */
    public synchronized boolean isCanDownload(String url, String[] errorMsg) {
        // errorMsg is an optional one-element out array that receives the reason for a false
        // result ("no js data", "no host" or "no find"). Pass null to skip it.
        String host = getHost2(url);

        if (canDownloadList == null || canDownloadList.size() == 0) {
            if (errorMsg != null) {
                errorMsg[0] = "no js data";
            }
            return false;
        }

        if (TextUtils.isEmpty(host)) {
            if (errorMsg != null) {
                errorMsg[0] = "no host";
            }
            return false;
        }

        //youtu.be 也是可以下载的
        if ("youtu.be".equals(host)) {
            // From here the host is the bare word "youtube", so only entries whose webDomainName
            // appears inside that word will match.
            host = "youtube";
        }

        for (CanDownloadBean canDownloadBean : canDownloadList) {
            // Substring test: host "m.youtube.com" matches an entry "youtube.com", and the first
            // matching entry returns true.
            if (host.contains(canDownloadBean.webDomainName)) {
                return true;
            }
        }

        if (errorMsg != null) {
            errorMsg[0] = "no find";
        }

        return false;
    }

    /**
     * 从缓存中 获取 当前网址执行的脚本信息
     *
     * @param url
     * @return null 表示 没有 有效的html解析内容
     */
    public OperateJsBean getOperateJs(String url) {
        synchronized (this) {
            String host = getHost2(url);
            if (canDownloadList == null || canDownloadList.size() == 0) {
                return null;
            }

            if (TextUtils.isEmpty(host)) {
                return null;
            }

            // Collects every entry whose domain appears in the host, so a general entry and a more
            // specific one can both match.
            List<CanDownloadBean> mainCanDownloadList = new ArrayList<>();
            for (CanDownloadBean canDownloadBean : canDownloadList) {
                if (host.contains(canDownloadBean.webDomainName)) {
                    mainCanDownloadList.add(canDownloadBean);
                }
            }

            if (mainCanDownloadList.size() == 0) {
                return null;
            }

            CanDownloadBean canDownloadBean;
            if (mainCanDownloadList.size() == 1) {
                canDownloadBean = mainCanDownloadList.get(0);
                try {
                    // webOperate holds JSON for an OperateJsBean; a parse failure is printed and
                    // returns null, the same result as no match.
                    return JSON.parseObject(canDownloadBean.webOperate, OperateJsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            //走到这里，说明里面有  youtube.com 和 m.youtube.com 这种  选择长的 那一个
            canDownloadBean = mainCanDownloadList.get(0);
            // Keeps the longest domain name as the most specific. For host m.youtube.com with
            // entries "youtube.com" (11 chars) and "m.youtube.com" (13), the second wins; on a tie
            // the earlier entry stays.
            for (int i = 1; i < mainCanDownloadList.size(); i++) {
                if (mainCanDownloadList.get(i).webDomainName.length() > canDownloadBean.webDomainName.length()) {
                    canDownloadBean = mainCanDownloadList.get(i);
                }
            }

            try {
                return JSON.parseObject(canDownloadBean.webOperate, OperateJsBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    public void requestRecommendation() {
        // The request event is reported before the network call, with no parameters.
        DataCollectionTool.reportDeviceInfo("home_recommendation_request", null);
        Map<String, String> params = new HashMap<>();
        params.put("useMinutes", "0");
        VdsApiClient.getInstance().getApiService().getRecommendation(params).subscribe(new BaseObserver<BaseResponseData<MainRecommendBean>>() {
            @Override
            public void onFailure(Throwable throwable, int code, String msg) {
                //记录统计信息
                Map<String, String> paramsMap = new HashMap();
                paramsMap.put("isSuccess", "false");
                paramsMap.put("tag", "0 -- startPage -- " + msg);
                DataCollectionTool.reportDeviceInfo("home_recommendation_response", paramsMap);
            }

            @Override
            public void onSuccess(BaseResponseData<MainRecommendBean> resultInfo) {
                MainRecommendBean data = resultInfo.data;
                if (data != null) {
                    // Sets the shared Constant.finished flag; the success path of
                    // fetchJsConfigWithOption sets it too.
                    Constant.finished = true;
                    List<MainTabClassify> tabBanner = MainTabClassify.toTabInfoList(data);
                    int i = 0;
                    MainTabUtils.saveHomeRecommend(tabBanner);
                    for (MainTabClassify mainTabClassify : tabBanner) {
                        // Sums items across all tabs; two tabs with 3 and 5 items report "8 --
                        // startPage".
                        i += mainTabClassify.getList().size();
                    }
                    //记录统计信息
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("isSuccess", "true");
                    paramsMap.put("tag", i + " -- startPage");
                    DataCollectionTool.reportDeviceInfo("home_recommendation_response", paramsMap);
                } else {
                    // A null payload goes through the failure path with code -1, so the event tag
                    // reads "0 -- startPage -- no data".
                    onFailure(null, -1, "no data");
                }
            }
        });
    }

    /**
     * 调用网络请求 获取最新的js配置
     */
    public void fetchJsConfig(Context context, String tag, String resultTag, String totalUrl) {
        // isOften is false, so this always sends the request, even when a list is already loaded.
        fetchJsConfigWithOption(context, tag, resultTag, totalUrl, false);
    }

    public void fetchJsConfigWithOption(Context context, String tag, String resultTag, String totalUrl, boolean isOften) {

        // In isOften mode the request is skipped when a non-empty list is already in memory.
        if (isOften && canDownloadList != null &&canDownloadList.size() > 0){
            YLog.debug("\u5df2\u6709js\u914d\u7f6e   \u4e0d\u9700\u8981\u8bf7\u6c42\u5e38\u7528\u7684");
            return;

        }
        // The same tag goes into the start event, the request and the result event, which lets the
        // three be matched up.
        String tagTimeStamp = "id" + System.currentTimeMillis();//标准化 时间戳  来区分每一次
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("totalUrl", totalUrl== null? "":totalUrl);
        paramsMap.put("tag", tagTimeStamp);
        DataCollectionTool.reportDeviceInfo(tag, paramsMap);

        // Reuses the map: clearing it after the start report leaves the request with only
        // location, IP, tag and the optional isOften flag.
        paramsMap.clear();
        paramsMap.put("longitude", String.valueOf(LocationUtil.getInstance().longitude));
        paramsMap.put("latitude", String.valueOf(LocationUtil.getInstance().latitude));
        paramsMap.put("currentIp", DeviceUtil.getIpAddress2());
        paramsMap.put("tag", tagTimeStamp);
        // isOften is sent as "1" only when set; otherwise the key is absent.
        if (isOften) {
            paramsMap.put("isOften", "1");
        }

        VdsApiClient.getInstance().getApiService().getJsConfig(paramsMap)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new BaseObserver<BaseResponseData<List<CanDownloadBean>>>() {
                    @Override
                    public void onFailure(Throwable throwable, int code, String msg) {
                        reportEvent(false, resultTag, tagTimeStamp, totalUrl, msg);
                    }

                    @Override
                    public void onSuccess(BaseResponseData<List<CanDownloadBean>> resultInfo) {
                        List<CanDownloadBean> data = resultInfo.data;
                        if (data != null) {
                            Constant.finished = true;
                            saveCanDownloadList(data);
                            // Checks a fixed mobile YouTube URL against the newly saved list and
                            // adds the outcome to the report, e.g. "id123   size = 12  youtube =
                            // true".
                            boolean canDownload = SiteCanDownloadUtil.getInstance().isCanDownload("https://m.youtube.com/", null);

                            reportEvent(true, resultTag, tagTimeStamp + "   size = " + data.size() + "  youtube = " + canDownload, totalUrl, "");
                            YLog.debug("\u83b7\u53d6js\u914d\u7f6e  size =  " + data.size());
                        } else {
                            // 服务器返回的数据是空
                            reportEvent(false, resultTag, tagTimeStamp, totalUrl, "");
                        }
                    }
                });
    }
}
