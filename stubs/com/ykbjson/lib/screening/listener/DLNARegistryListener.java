// Stand-in for the DLNA screening library (com.ykbjson.lib.screening), not served by any registry:
// keeps the list of devices found and hands the whole list on at each change.
package com.ykbjson.lib.screening.listener;

import com.ykbjson.lib.screening.bean.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;

public abstract class DLNARegistryListener {
    private final List<DeviceInfo> deviceInfos = new ArrayList<>();

    public void onDeviceAdded(Registry registry, Device device) {
        for (DeviceInfo info : deviceInfos) {
            if (info.getDevice() == device) return;
        }
        deviceInfos.add(new DeviceInfo(device, device.getFriendlyName()));
        onDeviceChanged(new ArrayList<>(deviceInfos));
    }

    public void onDeviceRemoved(Registry registry, Device device) {
        for (DeviceInfo info : deviceInfos) {
            if (info.getDevice() == device) {
                deviceInfos.remove(info);
                onDeviceChanged(new ArrayList<>(deviceInfos));
                return;
            }
        }
    }

    public abstract void onDeviceChanged(List<DeviceInfo> deviceInfos);
}
