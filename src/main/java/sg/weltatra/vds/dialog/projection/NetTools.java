package sg.weltatra.vds.dialog.projection;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import sg.weltatra.vds.utils.NetWorkUtil;

/**
 * The network line of the cast dialog: casting finds devices only on the same Wi-Fi.
 */
public class NetTools {

    /**
     * "Wi-Fi: <network name>" while Wi-Fi is connected ("Wi-Fi" alone when the name is hidden
     * from the app), else "Wi-Fi: not connected".
     */
    public static String getNetStateText(Context context) {
        if (!NetWorkUtil.isWifiConnected(context)) {
            return "Wi-Fi: not connected";
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || ssid.isEmpty() || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "Wi-Fi";
        }
        // The name comes quoted when it is valid UTF-8 text.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return "Wi-Fi: " + ssid;
    }
}
