// Stand-in for the DLNA screening library (com.ykbjson.lib.screening), not served by any registry:
// told when a player connects to a device (code 100000 for success) or leaves it.
package com.ykbjson.lib.screening.listener;

import com.ykbjson.lib.screening.bean.DeviceInfo;

public interface DLNADeviceConnectListener {
    void onConnect(DeviceInfo deviceInfo, int errorCode);

    void onDisconnect(DeviceInfo deviceInfo, int errorCode, int extra);
}
