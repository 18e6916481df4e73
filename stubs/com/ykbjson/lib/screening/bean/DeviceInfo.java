// Stand-in for the DLNA screening library (com.ykbjson.lib.screening), not served by any registry:
// a device as the app lists it: name, whether a player is connected, and the volume last known (-1: not asked yet).
package com.ykbjson.lib.screening.bean;

import org.fourthline.cling.model.meta.Device;

public class DeviceInfo {
    private static final int VOLUME_STEP = 5;

    private final Device device;
    private final String name;
    private boolean connected;
    private int volume = -1;

    public DeviceInfo(Device device, String name) {
        this.device = device;
        this.name = name;
    }

    public Device getDevice() {
        return device;
    }

    public String getName() {
        return name;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
    }

    /** One step louder; the player still has to send it with setVolume. */
    public void addVolume() {
        setVolume(Math.max(volume, 0) + VOLUME_STEP);
    }

    /** One step softer; the player still has to send it with setVolume. */
    public void subVolume() {
        setVolume(Math.max(volume, 0) - VOLUME_STEP);
    }

    @Override
    public String toString() {
        return "DeviceInfo{name=" + name + ", connected=" + connected + ", volume=" + volume + ", device=" + device + "}";
    }
}
