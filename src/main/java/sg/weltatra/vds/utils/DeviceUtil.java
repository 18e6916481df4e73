/*
 * Gathers device and network facts into one shared static map. Fixed build and app values are
 * filled once, while the IP address and network type are refreshed on every getDeviceInfo call.
 * The IP is cached with a timestamp and fetched again only after more than five seconds. On mobile
 * data it comes from the first non-loopback IPv4 interface address; on Wi-Fi it comes from the
 * connection info. The serial comes from VDSUtils.getDeviceUuid and is cached after the first
 * call.
 */
package sg.weltatra.vds.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.schabi.newpipe.App;

public class DeviceUtil {

    /**
     * Every caller gets the same map, updated in place, so later calls overwrite the "ip" and
     * "net_type" entries that callers already hold.
     */
    private static Map<String, String> deviceInfo;

    private static long ipUpdateTime;
    private static String ipAddress;

    private static String cachedSerial;


    public static Map<String, String> getDeviceInfo() {
        Context context = App.getApp().getApplicationContext();

        // The fixed entries are built only when the map is missing or empty.
        if (deviceInfo == null || deviceInfo.size() == 0) {
            deviceInfo = new HashMap<>();
            deviceInfo.put("brand", android.os.Build.BRAND);
            deviceInfo.put("model", Build.MODEL);
            deviceInfo.put("os", "Android");
            deviceInfo.put("os_version", android.os.Build.VERSION.RELEASE);
            String serial = getSerial(context);
            deviceInfo.put("serial", serial);
            deviceInfo.put("app_version", "2.7.1");
            deviceInfo.put("appId", "8001");
        }
        // Refreshes the cached IP first, so the "ip" entry below gets the current value.
        getIpAddress2();
        deviceInfo.put("ip", ipAddress);
        deviceInfo.put("net_type", getNetType(context));

        return deviceInfo;
    }

    public static String getIpAddress2() {
        Context context = App.getApp().getApplicationContext();
        // An empty cache triggers an immediate fetch. A null result leaves it empty, so the next
        // call fetches again whatever its age.
        if (TextUtils.isEmpty(ipAddress)) {
            ipAddress = fetchIpAddress(context);
            ipUpdateTime = System.currentTimeMillis();
        } else {
            long currentDate = System.currentTimeMillis();
            long elapsed = currentDate - ipUpdateTime; //时间差(毫秒)
            // For example, a call 4,000 ms after the last fetch returns the cached address, while
            // one at 6,000 ms fetches anew.
            if (elapsed > 5000) { //超过5秒，更新一次ip
                ipAddress = fetchIpAddress(context);
                ipUpdateTime = currentDate;
            }
        }
        return ipAddress;
    }


    private static String fetchIpAddress(Context context) {
        String hostIP = null;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnected()) {
            if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {// 当前使用2G/3G/4G网络
                try {
                    for (Enumeration<NetworkInterface> en = NetworkInterface
                            .getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf
                                .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            // The first interface address that is IPv4 and not loopback wins, in
                            // the order the system lists them.
                            if (!inetAddress.isLoopbackAddress()&& inetAddress instanceof Inet4Address) { // 如果不是回环地址
                                hostIP = inetAddress.getHostAddress();
                                return hostIP;
                            }
                        }
                    }

                } catch (SocketException e){
                    // On a socket error this returns null, since hostIP is still unset.
                    return hostIP;
                }

            } else if (ni.getType() == ConnectivityManager.TYPE_WIFI) { // 当前使用无线网络
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                hostIP = intToIp(wifiInfo.getIpAddress());
                return hostIP;
            }
        } else {
            // 当前无网络连接,请在设置中打开网络
            Log.e("EC.getIPAddress","当前无网络连接,请在设置中打开网络");
        }
        // Reached when disconnected, when mobile data has no matching address, or on other
        // connection types such as Ethernet.
        return null;
    }

    private static String getNetType(Context context) {
        // Stays "disconnect" when there is no network and also for connected types other than
        // mobile and Wi-Fi.
        String netType = "disconnect";
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
        if (networkinfo != null && networkinfo.isConnected()) {
            if (networkinfo.getType() ==
                    ConnectivityManager.TYPE_MOBILE) {// 当前使用2G/3G/4G网络
                netType = "mobile";
            } else if (networkinfo.getType() ==
                    ConnectivityManager.TYPE_WIFI) { // 当前使用无线网络
                netType = "wifi";
            }
        }

        return netType;
    }

    public static String getSerial(Context context) {
        if(cachedSerial==null){
            cachedSerial = VDSUtils.getDeviceUuid(context);
        }
        return cachedSerial;
    }

    private static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }
}
