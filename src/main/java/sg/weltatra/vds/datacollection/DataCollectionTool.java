/*
 * Sends analytics events from across the app to Flurry, Firebase Analytics and the app's own
 * server. init must run first, because it sets up Flurry and the shared static FirebaseAnalytics
 * handle; until then Firebase reports are skipped. Public report methods pass the caller's map
 * through DataCollectionConstant helpers. Most then fan out to all three sinks via report, while
 * reportLog and reportPinEvent go straight to the server. reportPing and reportDeviceInfo add
 * device fields and then re-enter the common-event path.
 */
package sg.weltatra.vds.datacollection;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import org.schabi.newpipe.App;

import sg.weltatra.vds.net.VdsApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.utils.DeviceUtil;
import sg.weltatra.vds.utils.LocationUtil;
import sg.weltatra.vds.utils.StartTimeUtil;
import sg.weltatra.vds.utils.Util;

/**
 * 数据收集工具，用于项目中各个地方添加数据收集
 */
public class DataCollectionTool {

    /**
     * Null until initFirebase runs; reportFirebase checks it, so events sent before init reach
     * only Flurry and the server.
     */
    private static FirebaseAnalytics firebaseAnalytics;

    /**
     * Must run before events are reported, or the null check in reportFirebase drops every
     * Firebase report.
     */
    public static void init(Context context) {
        logDebug("dataCollect init");
        initFlurry(context);
        initFirebase(context);
    }

    private static void initFirebase(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    private static void initFlurry(Context context) {
        FlurryAgent.Builder builder = new FlurryAgent.Builder();
        builder.c(false);
        builder.b(true);
        builder.d(true);
        builder.a(context, "YOUR_FLURRY_API_KEY");
    }

    /**
     * Sends the same event to Flurry, Firebase and the server in that order; a Flurry exception is
     * caught, so it cannot stop the other two.
     */
    private static void reportToAll(final String eventId, Map<String, String> paramsMap) {
        logDebug("begin report:");
        reportFlurry(eventId, paramsMap);
        reportFirebase(eventId, paramsMap);
        reportToServer(eventId, paramsMap);
    }

    /**
     * Shared entry for every all-sink event: the map first gets base params appended, then goes
     * through prepareParams, and the result feeds reportToAll.
     */
    public static void report(String eventCode, Map<String, String> paramsMap) {
        reportToAll(eventCode, DataCollectionConstant.prepareParams(DataCollectionConstant.appendBaseParams(paramsMap)));
    }

    private static void reportFirebase(String eventId, Map<String, String> paramsMap) {
        if (firebaseAnalytics != null) {
            //上报到firebase
            Bundle bundle = new Bundle();
            // Copies each entry as a string into the Bundle, since logEvent takes a Bundle rather
            // than a Map.
            for (String key : paramsMap.keySet()) {
                bundle.putString(key, paramsMap.get(key));
            }
            logDebug("firebase report");
            firebaseAnalytics.logEvent(eventId, bundle);
        }
    }

    private static void reportFlurry(String eventId, Map<String, String> paramsMap) {
        //上报到flurry
        try {
            FlurryAgent.c(eventId, paramsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event variants below go through appendEventParams before report; this one hands
     * appendEventParams a null map as is.
     */
    public static void reportEvent(String eventCode){
        reportEventMap(eventCode, null);
    }

    public static void reportEventKeyValue(String eventCode, String key, String value){
        Map<String, String> map = new HashMap<>();
        map.put(key,value);
        reportEventMap(eventCode, map);
    }

    public static void reportEventMap(String eventCode, Map<String, String> paramsMap){
        report(eventCode,  DataCollectionConstant.appendEventParams(paramsMap));
    }

    /**
     * Server only: skips Flurry and Firebase and sends the text under the key log, with base
     * params added.
     */
    public static void reportLog(String eventCode, String log) {
        Map<String, String> map = new HashMap<>();
        map.put("log",log);
        map = DataCollectionConstant.appendBaseParams(map);
        reportToServer(eventCode, DataCollectionConstant.prepareParams(map));

    }

    /**
     * The common-event variants go through appendCommonParams instead of appendEventParams; a null
     * map is passed on the same way.
     */
    public static void reportSimpleEvent(String eventCode){
        reportCommonEvent(eventCode, null);
    }

    public static void reportEventPair(String eventCode, String key, String value){
        Map<String,String> paramsMap =new HashMap<>();
        paramsMap.put(key,value);
        reportCommonEvent(eventCode, paramsMap);
    }

    public static void reportCommonEvent(String eventCode, Map<String, String> paramsMap) {
        report(eventCode,  DataCollectionConstant.appendCommonParams(paramsMap));
    }

    /**
     * Like reportLog, goes only to the server, carrying pin and email as separate fields.
     */
    public static void reportPinEvent(String eventCode, String pin, String email) {
        logDebug("reportPinEventEntry:" + eventCode + " pin:" + pin + "  email = " + email);
        Map<String, String> map = new HashMap<>();
        map.put("pin", pin);
        map.put("email", email);
        map = DataCollectionConstant.appendBaseParams(map);
        reportToServer(eventCode, DataCollectionConstant.prepareParams(map));
    }

    public static void reportPing(String pingValue) {
        logDebug("reportPing:" + pingValue + "  isUpPing = " + DataCollectionConstant.isUpPing);
        // Once-only guard: a positive isUpPing allows one report and is then set to -2, so every
        // later call returns here without sending.
        if (DataCollectionConstant.isUpPing > 0) {
            DataCollectionConstant.isUpPing = -2;
        } else {
            logDebug("已经上报过ping值了");
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        // An empty or null pingValue is reported as pingSuccess false.
        paramsMap.put("pingSuccess", TextUtils.isEmpty(pingValue) ? "false" : "true");
        paramsMap.put("localtion_source", LocationUtil.getInstance().getCountryFrom());
        paramsMap.put("ap-south-1", pingValue);
        // Params get base fields and prepareParams here, then pass through reportDeviceInfo and
        // reportCommonEvent into report, which applies both steps again.
        reportDeviceInfo("net_ping", DataCollectionConstant.prepareParams(DataCollectionConstant.appendBaseParams(paramsMap)));
    }

    private static void reportToServer(String eventCode, Map<String, String> map) {
        // A time the caller already set, such as the one from reportDeviceInfo, is kept; otherwise
        // the current timestamp is added before serialising, so otherInfo always holds a time.
        if (!map.containsKey("time")){
            map.put("time", Util.getCurrentTimestamp());
        }
        // The whole map, time included, travels as one JSON string in otherInfo; only website,
        // eventCode and the coordinates are sent as separate fields.
        String otherInfo = JSON.toJSONString(map);

        Map<String, String> params = new HashMap<>();
        // website comes from url, falling back to totalUrl; if both are empty the field is left
        // out.
        String website = map.get("url");
        if(!TextUtils.isEmpty(website)){
            params.put("website", website);
        }else {
            String totalUrl = map.get("totalUrl");
            if (!TextUtils.isEmpty(totalUrl)){
                params.put("website", totalUrl);
            }
        }
        params.put("eventCode", eventCode);
        params.put("otherInfo", otherInfo);

        double latitude = LocationUtil.getInstance().latitude;
        double longitude = LocationUtil.getInstance().longitude;
        // Coordinates of exactly 0,0 are treated as unknown and omitted; one nonzero value is
        // enough to send both.
        if (latitude != 0 || longitude != 0){
            params.put("latitude", String.valueOf(latitude));
            params.put("longitude", String.valueOf(longitude));
        }

        // Both callbacks only log, so a failed upload is neither retried nor reported back to the
        // caller.
        VdsApiClient.getInstance().getApiService()
                .upOperateLog(params)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new BaseObserver<BaseResponseData<Object>>() {

                    @Override
                    public void onFailure(Throwable e, int i, String errorMessage) {
                        logDebug("server report fail code:" + i + " message:" + errorMessage);
                    }

                    @Override
                    public void onSuccess(BaseResponseData<Object> objectBaseResponseData) {
                        logDebug("server report");
                    }
                });
    }

    /**
     * Builds the device fields first and then copies the caller's map over them, so a caller key
     * such as time overrides the default of the same name; a null map sends only the device
     * fields.
     */
    public static void reportDeviceInfo(String eventId, Map<String, String> paramsMap) {
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("deviceId", DeviceUtil.getSerial(App.getApp()));
        dataMap.put("os", "Android");
        dataMap.put("location", LocationUtil.getInstance().getCountry());
        dataMap.put("version", "2.7.1");
        dataMap.put("ip", DeviceUtil.getIpAddress2());
        dataMap.put("startTime", StartTimeUtil.getStartTime()+"");
        dataMap.put("time", Util.getCurrentTimestamp());

        if (paramsMap != null)
            dataMap.putAll(paramsMap);

        reportCommonEvent(eventId, dataMap);
    }

    private static void logDebug(String msg){
    }

}
