/*
 * Holds the app's active UI string table and keeps it current, as a single lazily created
 * instance. The table is parsed from language.xml in the VDS cache directory for the resolved
 * language, with English as the fallback. updateLanguage first copies the bundled asset when the
 * cached file is missing or the asset is newer than the recorded version. It then fetches the
 * server's language list and update version, and downloads a replacement file when the server's is
 * newer. Each outcome of the fetch ends in reloadStrings, which reparses the table and pushes
 * refresh-widget labels. getString reads from the table and parses the file lazily when the table
 * is empty.
 */
package sg.weltatra.vds.language;

import android.os.Build;
import android.text.TextUtils;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.schabi.newpipe.App;

import sg.weltatra.vds.bean.LangBean;
import sg.weltatra.vds.bean.LanguageBean;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.module.youtube.utils.YTBCacheDataUtil;
import sg.weltatra.vds.net.VdsApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.utils.VDSUtils;
import sg.weltatra.vds.utils.YLog;

public class LanguageUtil {
    /**
     * Memoized result of resolveLanguage; a reload clears it so a changed user_lang or language
     * list takes effect.
     */
    public String currentLang = null;
    /**
     * Maps string id to text for the current language; a null or empty map triggers a parse on the
     * next lookup.
     */
    private Map<String, String> cache;

    private LanguageUtil() {

    }

    public static LanguageUtil getInstance() {
        // The holder class is initialized on first access, so the instance is created lazily and
        // once, under the JVM's class-initialization guarantee.
        return LanguageUtilHolder.instance;
    }

    public void fetchRemoteLanguage(final NetLanguageCallBack callBack) {
        VdsApiClient.getInstance().getApiService().getLanguage()
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new BaseObserver<LangBean>() {
                    @Override
                    public void onFailure(Throwable t, int code, String msg) {
                        callBack.onError();
                    }

                    @Override
                    public void onSuccess(LangBean langBean) {
                        // A null body is routed to onError, so callBack.onSuccess never receives
                        // null.
                        if (langBean != null) {
                            callBack.onSuccess(langBean);
                        } else {
                            callBack.onError();
                        }
                    }
                });
    }

    public String loadStrings() {
        // Forces a reparse; the null id makes the call return an empty string, so only the side
        // effect matters.
        return getStringOrReload(null, true);
    }

    public String getString(String id) {
        return getStringOrReload(id, false);
    }

    /**
     * Returns true when the local version is empty and false when the two are equal; otherwise it
     * compares them as numbers, e.g. server "12" against local "9" is newer, although a plain
     * string comparison would rank "9" higher. A null or non-numeric server value fails the parse
     * and counts as not newer.
     */
    private boolean isNewerVersion(String serverVer, String localVer) {
        if (TextUtils.isEmpty(localVer)) {
            return true;
        }
        if (localVer.equals(serverVer)) {
            return false;
        }
        try {
            long serverVerInt = Long.parseLong(serverVer);
            long locaVerInt = Long.parseLong(localVer);
            return serverVerInt > locaVerInt;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getStringOrReload(String id, boolean isReload) {
        if (isReload) {
            // Both are cleared together so resolveLanguage recomputes the language before the file
            // is parsed again.
            cache = null;
            currentLang = null;
        }
        if (cache == null || cache.size() == 0) {
            String resolveLan = resolveLanguage();
            String localLangFilePath = Constant.getVdsCacheDir() + "language.xml";
            SAXParserUtil saxParserUtil = new SAXParserUtil();
            cache = saxParserUtil.parseLanguageFile(localLangFilePath, resolveLan);
            // An empty table, because of an unknown language tag or an unreadable file, is retried
            // with English on the same parser, whose map is still empty; if that is empty too, the
            // next lookup parses again.
            if (cache.size() == 0) {
                cache = saxParserUtil.parseLanguageFile(localLangFilePath, "en");
            }
        }
        if (null == id) {
            // Callers that only want the reload pass a null id.
            return "";
        }
        String s = cache.get(id);
        // An unknown id gives an empty string, not null.
        if (s == null) {
            s = "";
        }
        // %br% marks line breaks: "A%br%B" becomes "A\nB\n", with every piece, including the last,
        // followed by a newline.
        String[] split = s.split("%br%");
        if (split.length > 1) {
            String t = "";
            for (String ts : split) {
                t += ts + "\n";
            }
            s = t;
        }
        return s;
    }

    private String detectSystemLanguage() {
        Locale locale;
        // From API 24, the first entry of the locale list is used; older versions have a single
        // locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = App.getApp().getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = App.getApp().getResources().getConfiguration().locale;
        }
        String systemLang = locale.getLanguage();
        if ("zh".equals(systemLang)) {
            String country = locale.getCountry();
            YLog.debug("Language,country = " + country);
            // Chinese for any country other than CN maps to "zh-tw" (zh_HK gives zh-tw, zh_CN
            // gives zh); the result is lowercased.
            if (!"cn".equalsIgnoreCase(country)) {
                systemLang = systemLang + "-tw";
            }
        }
        YLog.debug("Language,systemLang = " + systemLang);
        return systemLang.toLowerCase();
    }

    public String resolveLanguage() {
        // The memoized value wins until getStringOrReload clears it.
        if (!TextUtils.isEmpty(currentLang)) {
            return currentLang;
        }
        // An explicit user choice takes precedence over the system language.
        String lang = SPUtils.getDefault(App.getApp()).getStringWithDefault("user_lang", "");
        if (TextUtils.isEmpty(lang)) {
            lang = detectSystemLanguage();
        }
        //校验lang是否在更新列表里 如果不在 默认英文
        boolean langInList = false;
        // Until the server list has been saved, this is empty, so the language always resolves to
        // "en".
        String dataStr = SPUtils.getDefault(App.getApp()).getStringWithDefault("user_lang_list", "");
        LangBean bean = LangBean.toBean(dataStr);
        if (bean != null && bean.getLanguage() != null) {
            for (LanguageBean bean1 : bean.getLanguage()) {
                // The choice must match a key in the saved server list exactly, or it falls back
                // to English.
                if (lang.equals(bean1.getKey())) {
                    langInList = true;
                    break;
                }
            }
        }
        if (!langInList) {
            lang = "en";
        }
        YLog.debug("Language,lang = " + lang);
        currentLang = lang;

        return lang;
    }

    private String readLocalVersion() {
        SAXParserUtil saxParserUtil = new SAXParserUtil();
        // Reads the version of the bundled asset, not of the cached file; an empty string comes
        // back when no version is found.
        return saxParserUtil.readAssetVersion(App.getApp(), "language.xml");
    }

    private void reloadStrings() {
        // Parses first, because applyRefreshLabels returns early when the table is empty.
        loadStrings();
        applyRefreshLabels();
    }

    public void updateLanguage() {

        // Creates the cache directory so the asset copy and the download have somewhere to write.
        new File(Constant.getVdsCacheDir()).mkdirs();

        String xmlVer = readLocalVersion();
        YLog.debug("Language,xmlVer = " + xmlVer);
        String langUpdate = SPUtils.getDefault(App.getApp()).getStringWithDefault("user_lang_update", "");
        YLog.debug("Language,langUpdate = " + langUpdate);

        //第一次启动 语言包不存在 需要copy一份出来
        File f = new File(Constant.getVdsCacheDir() + "language.xml");
        // The asset is copied when no cached file exists or the asset is newer; e.g. asset "12"
        // against recorded "9" copies, and an empty recorded version also copies.
        boolean copyAsset = !f.exists() || isNewerVersion(xmlVer, langUpdate);
        VDSUtils.copyAssetFile(App.getApp(), "language.xml", Constant.getVdsCacheDir(), copyAsset);
        // The version is recorded and strings reloaded only if a file now exists; the remote check
        // runs either way.
        if (f.exists()) {
            if (copyAsset) {
                SPUtils.getDefault(App.getApp()).putString2("user_lang_update", xmlVer);
            }
            reloadStrings();
        }

        fetchRemoteLanguage(new NetLanguageCallBack() {
            @Override
            public void onSuccess(final LangBean bean) {
                // Saved before any reload, and reloadStrings clears the memoized language, so
                // resolveLanguage sees the fresh list.
                SPUtils.getDefault(App.getApp()).putString2("user_lang_list", LangBean.toJson(bean));
                // Read again because the asset copy above may have just updated it.
                String langUpdate = SPUtils.getDefault(App.getApp()).getStringWithDefault("user_lang_update", "");
                final String ser = bean.getUpdate();
                YLog.debug("Language,langUpdate = " + langUpdate + "  ser=" + ser);
                YLog.debug("Language,langUrl = " + bean.getUrl());
                List<LanguageBean> language = bean.getLanguage();
                boolean isUpdate = false;
                if (language != null && language.size() > 0) {
                    // A download needs a version, a URL and a non-empty language list; otherwise
                    // the current file is only reloaded.
                    if (!TextUtils.isEmpty(ser) && !TextUtils.isEmpty(bean.getUrl())) {
                        //比较版本
                        if (isNewerVersion(ser, langUpdate)) {
                            isUpdate = true;
                            // Downloads to a temporary name so language.xml is replaced only
                            // inside onDownloaded.
                            VDSUtils.downloadFile(bean.getUrl(), Constant.getVdsCacheDir() + "language_temp.xml", new DownloadLangListener() {
                                @Override
                                public void onDownloaded(File file) {
                                    File file1 = new File(Constant.getVdsCacheDir() + "language.xml");
                                    // The target is removed first so the rename does not depend on
                                    // overwriting an existing file.
                                    file1.delete();
                                    boolean success = file.renameTo(file1);
                                    if (success) {
                                        YLog.debug("Language,下载成功 保存本地成功 = " + bean.getUrl());
                                        // The server version is recorded only when the rename
                                        // succeeds, so a failed swap is retried on the next
                                        // update.
                                        SPUtils.getDefault(App.getApp()).putString2("user_lang_update", ser);
                                    }
                                    if (!file1.exists()) {
                                        // If the rename failed after the delete, the asset is
                                        // copied back so a language file always exists to parse.
                                        VDSUtils.copyAssetFile(App.getApp(), "language.xml", Constant.getVdsCacheDir(), true);
                                    }
                                    reloadStrings();
                                }

                                @Override
                                public void onFailed() {
                                    reloadStrings();
                                }
                            });

                        }
                    }
                }
                // With no download started, the reload happens now; otherwise the download
                // listener reloads on success or failure.
                if (!isUpdate) {
                    reloadStrings();
                }

            }

            @Override
            public void onError() {
                // A failed fetch still reloads from whatever file is on disk.
                reloadStrings();
            }
        });
    }

    //用户修改语言时候保存配置
    public void saveLanguage(String lang) {
        SPUtils.getDefault(App.getApp()).putString2("user_lang", lang);
        YTBCacheDataUtil.getInstance().clearChannelCache();
    }

    public void applyRefreshLabels() {
        // With no table loaded, the widgets keep their existing labels.
        if (cache == null || cache.size() == 0) {
            return;
        }
        // Copies strings into static labels of the SmartRefresh header and footer; an id missing
        // from the table sets that label to null.
        ClassicsFooter.REFRESH_FOOTER_PULLING = cache.get("000110");
        ClassicsFooter.REFRESH_FOOTER_RELEASE = cache.get("000111");
        ClassicsFooter.REFRESH_FOOTER_LOADING = cache.get("000102");
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = cache.get("000102");
        ClassicsFooter.REFRESH_FOOTER_FINISH = cache.get("000114");
        ClassicsFooter.REFRESH_FOOTER_FAILED = cache.get("000105");
        ClassicsFooter.REFRESH_FOOTER_NOTHING = cache.get("000116");
        ClassicsHeader.REFRESH_HEADER_PULLING = cache.get("000100");
        ClassicsHeader.REFRESH_HEADER_REFRESHING = cache.get("000102");
        ClassicsHeader.REFRESH_HEADER_LOADING = cache.get("000102");
        ClassicsHeader.REFRESH_HEADER_RELEASE = cache.get("000101");
        ClassicsHeader.REFRESH_HEADER_FINISH = cache.get("000114");
        ClassicsHeader.REFRESH_HEADER_FAILED = cache.get("000105");
        // The text is quoted as a literal inside a date pattern, e.g. "Last update" gives "'Last
        // update' M-d HH:mm".
        ClassicsHeader.REFRESH_HEADER_UPDATE = "'" + cache.get("000103") + "' M-d HH:mm";
        ClassicsHeader.REFRESH_HEADER_SECONDARY = " ";
    }

    /**
     * Gets the parsed language list on success, or is told of a failed request or empty body.
     */
    public interface NetLanguageCallBack {
        void onSuccess(LangBean bean);

        void onError();
    }

    private static class LanguageUtilHolder {
        private static final LanguageUtil instance = new LanguageUtil();
    }
}
