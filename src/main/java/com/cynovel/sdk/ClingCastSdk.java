/*
 * Wraps a DLNA control library as a process-wide singleton for casting media to renderer devices.
 * initSdk stores the context and starts the DLNA manager; once that connects, the registry
 * listener begins browsing and forwards only MediaRenderer devices to registered listeners.
 * connectDevice goes through a player built on first use, whose connect listener records
 * currentDevice and stops browsing on success. Playback and volume commands share one control
 * callback that turns results into listener events and drives a Handler loop polling position
 * every second while playing. initSdk must run before the first player call, because the player is
 * built from the stored context.
 */
package com.cynovel.sdk;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.ykbjson.lib.screening.DLNAManager;
import com.ykbjson.lib.screening.DLNAPlayer;
import com.ykbjson.lib.screening.bean.DeviceInfo;
import com.ykbjson.lib.screening.bean.MediaInfo;
import com.ykbjson.lib.screening.listener.DLNAControlCallback;
import com.ykbjson.lib.screening.listener.DLNADeviceConnectListener;
import com.ykbjson.lib.screening.listener.DLNARegistryListener;
import com.ykbjson.lib.screening.listener.DLNAStateCallback;
import com.ykbjson.lib.screening.log.YLog;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.support.model.PositionInfo;

public class ClingCastSdk {

    private ClingCastSdk() {
    }

    /**
     * Created and read only under the class lock in getInstance.
     */
    private static ClingCastSdk sclingCastSdk;

    /**
     * Built on first use by getPlayer and set back to null by disconnectDevice, so the next call
     * builds a fresh player.
     */
    private DLNAPlayer player;
    /**
     * Set on a successful connect or by setCurrentDevice and cleared on disconnect; volumeUp,
     * volumeDown and setVolume2 read it, so a device must be connected or set first.
     */
    private DeviceInfo currentDevice;
    /**
     * Last filtered device list, cleared and refilled on every registry change.
     */
    private List<DeviceInfo> devices;

    /**
     * Notified in insertion order; duplicates are kept, so a listener added twice receives each
     * event twice.
     */
    private final List<IClingCastListener> listeners = new ArrayList<>();

    private DLNAPlayer getPlayer() {
        if (player == null) {
            // Uses the context stored by initSdk.
            player = new DLNAPlayer(context);
            player.setConnectListener(connectListener);
        }

        return player;
    }

    public static ClingCastSdk getInstance() {
        synchronized (ClingCastSdk.class) {
            if (sclingCastSdk == null) {
                sclingCastSdk = new ClingCastSdk();
            }
            return sclingCastSdk;
        }
    }

    /**
     * 投播信息
     */
    public void playMedia(MediaInfo mediaInfo) {
        getPlayer().setDataSource(mediaInfo);
        // setDataSource comes first so start plays the given media.
        getPlayer().start(controlCallback);
    }

    /**
     * 停止播放
     */
    public void stopMedia() {
        getPlayer().stop(controlCallback);
        // Also cancels the position polling loop, including a run already queued.
        handler.removeCallbacks(pollRunnable);
    }

    /**
     * 关闭设备监听
     */
    public void stopSearch() {
        DLNAManager.getInstance().unregisterListener(registryListener);
        DLNAManager.getInstance().stopBrowser();
    }

    /**
     * 减音量
     */
    public void volumeDown() {
        // The cached volume is changed first and then sent; listeners hear it through the
        // SetVolume branch of onSuccess.
        currentDevice.subVolume();
        getPlayer().setVolume(currentDevice.getVolume(), controlCallback);
    }

    /**
     * 监听回调
     */
    public void addListener(IClingCastListener listener) {
        listeners.add(listener);
    }

    /**
     * 增加音量
     */
    public void volumeUp() {
        currentDevice.addVolume();
        getPlayer().setVolume(currentDevice.getVolume(), controlCallback);
    }

    /**
     * 连接设备
     */
    public void connectDevice(DeviceInfo deviceInfo) {

        // The outcome arrives later in connectListener.onConnect.
        getPlayer().connect(deviceInfo);

    }

    /**
     * 释放
     */
    public void release() {
        // Stops playback and polling, drops the player, then destroys the DLNA manager, so initSdk
        // is needed again before further use.
        stopMedia();
        disconnectDevice();
        DLNAManager.getInstance().destroy();
    }

    /**
     * 断开设备
     */
    public void disconnectDevice() {
        getPlayer().disconnect();
        // Dropping the reference makes getPlayer build a new player and attach the connect
        // listener again next time.
        player = null;
    }

    /**
     * 获取当前设备
     */
    public DeviceInfo getCurrentDevice() {
        return currentDevice;
    }

    public void pollPositionInfo() {
        // The result arrives in controlCallback.onReceived under GetPositionInfo.
        getPlayer().getPositionInfo(controlCallback);
    }

    /**
     * 查询音量
     */
    public void queryVolume() {
        getPlayer().getVolume(controlCallback);
    }

    private final DLNARegistryListener registryListener = new DLNARegistryListener() {
        @Override
        public void onDeviceAdded(Registry registry, Device device) {
            super.onDeviceAdded(registry, device);
            YLog.d("ClingCastSdk", "DLNAManager ,onDeviceAdded " + device.toString());
        }

        @Override
        public void onDeviceRemoved(Registry registry, Device device) {
            super.onDeviceRemoved(registry, device);
            YLog.d("ClingCastSdk", "DLNAManager ,onDeviceRemoved " + device.toString());
        }

        @Override
        public void onDeviceChanged(List<DeviceInfo> deviceInfos) {
            // Created once and reused, so every listener is handed the same list instance, cleared
            // and refilled on each change.
            if (devices == null) {
                devices = new ArrayList<>();
            }
            devices.clear();
            YLog.d("ClingCastSdk", "DLNAManager ,onDeviceChanged " + deviceInfos.size());
            for (DeviceInfo deviceInfo : deviceInfos) {
                YLog.d("ClingCastSdk", "DLNAManager ,onDeviceChanged " + deviceInfo.toString());
                // Keeps only devices whose type string equals MediaRenderer ignoring case; the
                // rest are logged and dropped.
                if ("MediaRenderer".equalsIgnoreCase(deviceInfo.getDevice().v().b())) {
                    devices.add(deviceInfo);
                }
            }
            for (int i = 0; i < listeners.size(); i++) {
                IClingCastListener listener = listeners.get(i);
                // Every listener gets the same filtered list, which may be empty.
                listener.onDevicesChanged(devices);
            }
        }
    };

    private final DLNADeviceConnectListener connectListener = new DLNADeviceConnectListener() {

        @Override
        public void onConnect(DeviceInfo deviceInfo, int errorCode) {
            // 100000 表示连接成功
            if (errorCode == 100000) {
                YLog.d("ClingCastSdk", "设备连接成功 -- " + deviceInfo.getName());
                // Any other error code is ignored here: no state change and no listener call.
                currentDevice = deviceInfo;

                for (int i = 0; i < listeners.size(); i++) {
                    IClingCastListener listener = listeners.get(i);
                    listener.onDeviceConnected(deviceInfo);
                }
                // Browsing stops after the first successful connection; initSdk starts it again.
                stopSearch();
            }
        }

        @Override
        public void onDisconnect(DeviceInfo deviceInfo, int errorCode, int extra) {
            YLog.d("ClingCastSdk", "设备断开连接 -- " + deviceInfo.getName());
            currentDevice = null;

            for (int i = 0; i < listeners.size(); i++) {
                IClingCastListener listener = listeners.get(i);
                listener.onDeviceDisconnected(deviceInfo);
            }
        }
    };


    private final DLNAControlCallback controlCallback = new DLNAControlCallback() {
        // Time of the last handled position result, used to drop results that arrive within 500 ms
        // of it.
        long lastCallTime = 0L;
        @Override
        public void onSuccess(@Nullable ActionInvocation actionInvocation) {
            // A null invocation leaves name empty, which matches no branch below, so nothing
            // happens.
            String name = "";
            if (actionInvocation != null) {
                name = actionInvocation.a().d();
            }
            // Position results are handled in onReceived, so their success is ignored here.
            if ("GetPositionInfo".equalsIgnoreCase(name)) {
                return;
            }
            if ("Play".equalsIgnoreCase(name) || "Seek".equalsIgnoreCase(name)) {

                for (int i = 0; i < listeners.size(); i++) {
                    IClingCastListener listener = listeners.get(i);
                    listener.onPlay();
                    if ("Seek".equalsIgnoreCase(name)) {
                        listener.onSeekCompleted();
                    }
                }
                // Removing before posting keeps a single polling loop; after Play or Seek the
                // first poll comes 2000 ms later.
                handler.removeCallbacks(pollRunnable);
                handler.postDelayed(pollRunnable, 2000L);

            } else if ("Pause".equalsIgnoreCase(name)) {
                for (int i = 0; i < listeners.size(); i++) {
                    IClingCastListener listener = listeners.get(i);
                    listener.onPause();
                }
                // Pause ends polling; the next Play or Seek success starts it again.
                handler.removeCallbacks(pollRunnable);
            } else if ("Seek".equalsIgnoreCase(name)) {
                for (int i = 0; i < listeners.size(); i++) {
                    IClingCastListener listener = listeners.get(i);
                    listener.onSeekCompleted();
                }
            } else if ("SetVolume".equalsIgnoreCase(name)) {
                // Reports the cached device volume, which volumeUp, volumeDown and setVolume2
                // update before sending.
                if (currentDevice != null) {
                    for (int i = 0; i < listeners.size(); i++) {
                        IClingCastListener listener = listeners.get(i);
                        listener.onVolumeChanged(currentDevice.getVolume());
                    }
                }

            }


        }

        @Override
        public void onFailure(@Nullable ActionInvocation actionInvocation, int errorCode, @Nullable String message) {
            YLog.d("ClingCastSdk", "onFailure " + errorCode);

            for (int i = 0; i < listeners.size(); i++) {
                IClingCastListener listener = listeners.get(i);
                listener.onError(errorCode, message);
            }


            // Any failed action other than Stop restarts polling after 1000 ms, even when nothing
            // was polling before.
            handler.removeCallbacks(pollRunnable);
            if (actionInvocation == null || !"Stop".equalsIgnoreCase(actionInvocation.a().d())) {
                handler.postDelayed(pollRunnable, 1000L);
            }
        }

        // Last nonzero percent seen; set to -1 after a finish so no backward jump is detected
        // until progress is seen again.
        int lastPosition;

        @Override
        public void onReceived(@Nullable ActionInvocation actionInvocation, @Nullable Object... args) {
            if (actionInvocation == null) {
                return;
            }
            String name = actionInvocation.a().d();
            if ("GetPositionInfo".equalsIgnoreCase(name)) {
                long currentTime = System.currentTimeMillis();
                long deltaTime=currentTime - lastCallTime;
                // Drops results within 500 ms of the last handled one, e.g. one at 1000 ms after
                // one at 700 ms is skipped.
                if ((deltaTime<500L)) {
                    return;
                }
                lastCallTime= currentTime;
                if (args != null) {
                    Object posModel = args[0];
                    if (posModel instanceof PositionInfo) {
                        PositionInfo positionInfo = (PositionInfo) posModel;
                        int position = positionInfo.a();
                        long current = positionInfo.f();
                        long total = positionInfo.e();
                        long delta = total - current;

                        // Finished when the percent went back with under 10 left, when 1 to 3 are
                        // left, or when the percent is exactly 100. Example: total 600 and current
                        // 597 give delta 3, so finished; current 596 gives delta 4 and, unless the
                        // percent dropped, counts as progress.
                        if ((position < lastPosition && total !=0 && delta<10 ) ||
                                (total!=0 && (delta<4 && delta>0)) || position==100) {
                            //进度回跳或接近结尾，表示播放结束
                            lastPosition = -1;
                            for (int i = 0; i < listeners.size(); i++) {
                                IClingCastListener listener = listeners.get(i);
                                // Listeners first get a final progress of total over total at 100,
                                // then the finish event.
                                listener.onProgress(total, total, 100);
                            }
                            for (int i = 0; i < listeners.size(); i++) {
                                IClingCastListener listener = listeners.get(i);
                                listener.onPlaybackFinished();
                                handler.removeCallbacks(pollRunnable);
                            }

                        } else {
                            // A zero percent leaves lastPosition as it is, so later results are
                            // still compared with the last nonzero percent.
                            if (position > 0) {
                                lastPosition = position;
                            }
                            for (int i = 0; i < listeners.size(); i++) {
                                IClingCastListener listener = listeners.get(i);
                                listener.onProgress(total, current, position);
                            }
                        }

                    }

                }

            } else if ("GetVolume".equalsIgnoreCase(name)) {
                if (args != null) {
                    Object curVolume = args[0];
                    // The first argument is cast to Integer and stored on the current device
                    // before listeners are told.
                    currentDevice.setVolume((Integer) curVolume);
                    YLog.d("ClingCastSdk", "curVolume  " + currentDevice.getVolume());

                    for (int i = 0; i < listeners.size(); i++) {
                        IClingCastListener listener = listeners.get(i);
                        listener.onVolumeChanged(currentDevice.getVolume());
                    }

                }
            } else if ("Play".equalsIgnoreCase(name)) {
                for (int i = 0; i < listeners.size(); i++) {
                    IClingCastListener listener = listeners.get(i);
                    // A Play result here triggers onStart, while a Play success in onSuccess
                    // triggers onPlay.
                    listener.onStart();
                }
            } else {
                YLog.d("ClingCastSdk", "onReceived  " + name);
            }
        }
    };

    /**
     * Bound to the looper of the thread that builds this singleton, so all polling runs on that
     * thread.
     */
    Handler handler = new Handler();

    private Context context;

    /**
     * Each run polls and then schedules itself one second later, so the loop runs until
     * removeCallbacks is called.
     */
    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            pollPositionInfo();
            handler.postDelayed(this, 1000L);
        }
    };

    public void initSdk(Context context) {

        // Any previous manager state is destroyed first, so calling initSdk again restarts
        // discovery from scratch.
        DLNAManager.getInstance().destroy();
        YLog.d("ClingCastSdk", "DLNAManager ,initSdk");
        this.context = context;
        DLNAManager.getInstance().init(context, new DLNAStateCallback() {
            @Override
            public void onConnected() {

                YLog.d("ClingCastSdk", "DLNAManager ,onConnected");
                // Registry listening and browsing begin only after the manager reports it is
                // connected.
                DLNAManager.getInstance().registerListener(registryListener);
                DLNAManager.getInstance().startBrowser();

            }

            @Override
            public void onDisconnected() {
                YLog.d("ClingCastSdk", "DLNAManager ,onDisconnected");
            }
        });
    }

    public void init2(Context context) {
        initSdk(context);

    }

    public void pause2() {
        getPlayer().pause(controlCallback);
    }

    public void removeListener(IClingCastListener listener) {
        listeners.remove(listener);
    }

    public void play2() {
        getPlayer().play(controlCallback, 1);
    }

    public void seekTo2(long progress) {
        String seekTo = ModelUtil.i(progress);
        // The string is logged before sending; the result comes back as a Seek success in
        // controlCallback.
        YLog.d("ClingCastSdk", "seekTo ---- " + seekTo);

        getPlayer().seekTo(seekTo, controlCallback);
    }

    public void setCurrentDevice(DeviceInfo device) {
        // Sets the device without connecting, giving the volume methods a device to act on.
        currentDevice = device;
    }

    public void setVolume2(int volume) {
        // Changes smaller than 5 from the cached volume are ignored: cached 40 and request 43
        // sends nothing, while 45 is sent.
        if (Math.abs(volume - currentDevice.getVolume()) < 5) {
            return;
        }
        currentDevice.setVolume(volume);
        getPlayer().setVolume(currentDevice.getVolume(), controlCallback);

    }
}
