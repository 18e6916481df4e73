package sg.weltatra.vds.datacollection;

import java.util.HashMap;
import java.util.Map;

import sg.weltatra.vds.utils.DeviceUtil;
import sg.weltatra.vds.utils.LocationUtil;

/**
 * Parameters every analytics event carries, and the state of the one network ping report.
 * Each append method takes the caller's map (null for none) and returns a new map.
 */
public class DataCollectionConstant {

    /**
     * Positive while the ping has not been reported yet; DataCollectionTool.reportPing sets it to
     * -2 when it sends the one report.
     */
    public static int isUpPing = 1;

    /**
     * The last ping result in ms: -2 before any ping, 0 while one runs, -1 when it failed.
     */
    public static int pingMs = -2;

    /**
     * The device fields (brand, model, os, serial, app_version, ip, net_type...) and then the
     * caller's values, which win over them.
     */
    public static Map<String, String> appendBaseParams(Map<String, String> params) {
        Map<String, String> map = new HashMap<>(DeviceUtil.getDeviceInfo());
        if (params != null) {
            map.putAll(params);
        }
        return map;
    }

    /**
     * The caller's values and the country the app located.
     */
    public static Map<String, String> appendCommonParams(Map<String, String> params) {
        Map<String, String> map = new HashMap<>();
        map.put("location", LocationUtil.getInstance().getCountry());
        if (params != null) {
            map.putAll(params);
        }
        return map;
    }

    /**
     * The caller's values and the country the app located.
     */
    public static Map<String, String> appendEventParams(Map<String, String> params) {
        return appendCommonParams(params);
    }

    /**
     * The values as the reports send them: a null value becomes "", so every key reaches the
     * server and the analytics SDKs.
     */
    public static Map<String, String> prepareParams(Map<String, String> params) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            map.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return map;
    }
}
