/*
 * Callbacks ClingCastSdk uses to report device discovery, connection, playback progress, volume,
 * errors and playback end to registered listeners; NetworkReceiver calls onNetworkStateChanged.
 */
package com.cynovel.sdk;

import com.ykbjson.lib.screening.bean.DeviceInfo;

import java.util.List;

public interface IClingCastListener {

    void onDeviceConnected(DeviceInfo deviceInfo);

    void onStart();

    void onPlay();

    void onPause();

    void onDeviceDisconnected(DeviceInfo deviceInfo);

    void onSeekCompleted();

    void onProgress(long total, long postion, int percent);

    void onError(int errorCode, String message);

    void onVolumeChanged(int volume);

    void onDevicesChanged(List<DeviceInfo> devices);

    void onNetworkStateChanged();//当网络状态改变时调用

    void onPlaybackFinished();


}
