/*
 * Keeps a host-to-CDN URL map in a static cache held by UrlRuleUtils and mirrors it to shared
 * preferences as JSON under "host2cdn". init loads the stored map only while the cache is still
 * null. addHostCdn creates an empty cache if needed and writes the whole map back after each new
 * host. If addHostCdn runs before init, init leaves the in-memory map as it is, so earlier stored
 * entries are not loaded.
 */
package sg.weltatra.vds.module.home;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.schabi.newpipe.App;

import sg.weltatra.vds.utils.SharePreferenceDataUtil;
import sg.beldeto.downloader.utils.UrlRuleUtils;

public class CdnHostHelper {


    public static void init() {
        if(UrlRuleUtils.host2CdnCache == null){
            UrlRuleUtils.host2CdnCache = loadHostCdnMap();
        }
    }


    /**
     * Missing, empty or unparsable stored JSON gives an empty map rather than null, because parse
     * errors are swallowed.
     */
    private static Map<String,String> loadHostCdnMap() {
        String json = SharePreferenceDataUtil.getString(App.getApp().getApplicationContext(), "host2cdn");
        Map<String,String> map = new HashMap<>();
        if (!TextUtils.isEmpty(json)){
            try {
                JSONObject jsonObject = JSON.parseObject(json);
                for (String key : jsonObject.keySet()) {
                    String url = jsonObject.getString(key);
                    map.put(key,url);
                }

            }catch (Exception e){

            }

        }

        return map;

    }

    /**
     * Write failures are swallowed, so the cache can hold entries that never reached storage.
     */
    private static void saveHostCdnMap(Map<String,String> map){
        try {
            String json = JSON.toJSONString(map);
            SharePreferenceDataUtil.putString3(App.getApp().getApplicationContext(),"host2cdn",json);
        }catch (Exception e){
        }
    }

    public static void addHostCdn(String host,String url){
        if(UrlRuleUtils.host2CdnCache == null){
            UrlRuleUtils.host2CdnCache = new HashMap<>();
        }

        // only the first mapping of a host is kept and persisted
        if(!UrlRuleUtils.host2CdnCache.containsKey(host)){
            UrlRuleUtils.host2CdnCache.put(host,url);
            saveHostCdnMap(UrlRuleUtils.host2CdnCache);
        }

    }



}
