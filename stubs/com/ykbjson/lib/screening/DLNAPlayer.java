// Stand-in for the DLNA screening library (com.ykbjson.lib.screening), not served by any registry: sends the
// actions to the connected stand-in renderer (a Device) and answers each callback on the main thread.
package com.ykbjson.lib.screening;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ykbjson.lib.screening.bean.DeviceInfo;
import com.ykbjson.lib.screening.bean.MediaInfo;
import com.ykbjson.lib.screening.listener.DLNAControlCallback;
import com.ykbjson.lib.screening.listener.DLNADeviceConnectListener;

import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.support.model.PositionInfo;

public class DLNAPlayer {
    public static final int CONNECT_SUCCESS = 100000;
    public static final int DISCONNECTED = 100001;
    /** UPnP error codes the renderer answers with. */
    public static final int ERROR_ACTION_FAILED = 501;
    public static final int ERROR_TRANSITION_NOT_AVAILABLE = 701;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DeviceInfo deviceInfo;
    private MediaInfo mediaInfo;
    private DLNADeviceConnectListener connectListener;

    public DLNAPlayer(Context context) {
        this.context = context;
    }

    public void setConnectListener(DLNADeviceConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    public void connect(final DeviceInfo info) {
        if (info == null) return;
        if (deviceInfo != null && deviceInfo != info) disconnect();
        deviceInfo = info;
        info.setConnected(true);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connectListener != null) connectListener.onConnect(info, CONNECT_SUCCESS);
            }
        });
    }

    public void disconnect() {
        final DeviceInfo info = deviceInfo;
        if (info == null) return;
        info.setConnected(false);
        deviceInfo = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connectListener != null) connectListener.onDisconnect(info, DISCONNECTED, 0);
            }
        });
    }

    public void setDataSource(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    /** Sends the media (SetAVTransportURI) and plays it: onSuccess for both, onReceived for Play. */
    public void start(DLNAControlCallback callback) {
        Device device = device();
        if (device == null || mediaInfo == null || mediaInfo.getUri() == null) {
            fail(callback, "SetAVTransportURI", ERROR_ACTION_FAILED, device == null ? "No device connected" : "No media set");
            return;
        }
        device.setTransportUri(mediaInfo.getUri(), mediaInfo.getMediaName());
        succeed(callback, "SetAVTransportURI");
        device.play();
        ActionInvocation play = invocation("Play");
        received(callback, play);
        succeed(callback, play);
    }

    public void play(DLNAControlCallback callback, int speed) {
        Device device = device();
        if (device == null || device.getTransportUri() == null) {
            fail(callback, "Play", ERROR_TRANSITION_NOT_AVAILABLE, device == null ? "No device connected" : "No media set");
            return;
        }
        device.play();
        succeed(callback, "Play");
    }

    public void pause(DLNAControlCallback callback) {
        Device device = device();
        if (device == null || device.getTransportUri() == null) {
            fail(callback, "Pause", ERROR_TRANSITION_NOT_AVAILABLE, device == null ? "No device connected" : "No media set");
            return;
        }
        device.pause();
        succeed(callback, "Pause");
    }

    public void stop(DLNAControlCallback callback) {
        Device device = device();
        if (device == null) {
            fail(callback, "Stop", ERROR_ACTION_FAILED, "No device connected");
            return;
        }
        device.stop();
        succeed(callback, "Stop");
    }

    /** Seeks to a time given as "H:MM:SS". */
    public void seekTo(String time, DLNAControlCallback callback) {
        Device device = device();
        if (device == null || device.getTransportUri() == null) {
            fail(callback, "Seek", ERROR_TRANSITION_NOT_AVAILABLE, device == null ? "No device connected" : "No media set");
            return;
        }
        device.seek(ModelUtil.fromTimeString(time));
        succeed(callback, "Seek");
    }

    /** Answers onReceived with the renderer's PositionInfo, then onSuccess. */
    public void getPositionInfo(DLNAControlCallback callback) {
        Device device = device();
        if (device == null) {
            fail(callback, "GetPositionInfo", ERROR_ACTION_FAILED, "No device connected");
            return;
        }
        ActionInvocation invocation = invocation("GetPositionInfo");
        received(callback, invocation, new PositionInfo(device.getDurationSeconds(), device.getElapsedSeconds(), device.getTransportUri()));
        succeed(callback, invocation);
    }

    /** Answers onReceived with the renderer's volume (an Integer), then onSuccess. */
    public void getVolume(DLNAControlCallback callback) {
        Device device = device();
        if (device == null) {
            fail(callback, "GetVolume", ERROR_ACTION_FAILED, "No device connected");
            return;
        }
        ActionInvocation invocation = invocation("GetVolume");
        received(callback, invocation, Integer.valueOf(device.getVolume()));
        succeed(callback, invocation);
    }

    public void setVolume(int volume, DLNAControlCallback callback) {
        Device device = device();
        if (device == null) {
            fail(callback, "SetVolume", ERROR_ACTION_FAILED, "No device connected");
            return;
        }
        device.setVolume(volume);
        succeed(callback, "SetVolume");
    }

    private Device device() {
        return deviceInfo == null ? null : deviceInfo.getDevice();
    }

    private static ActionInvocation invocation(String action) {
        return new ActionInvocation(new Action(action));
    }

    private void succeed(DLNAControlCallback callback, String action) {
        succeed(callback, invocation(action));
    }

    private void succeed(final DLNAControlCallback callback, final ActionInvocation invocation) {
        if (callback == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(invocation);
            }
        });
    }

    private void received(final DLNAControlCallback callback, final ActionInvocation invocation, final Object... extra) {
        if (callback == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onReceived(invocation, extra);
            }
        });
    }

    private void fail(final DLNAControlCallback callback, String action, final int errorCode, final String message) {
        if (callback == null) return;
        final ActionInvocation invocation = invocation(action);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(invocation, errorCode, message);
            }
        });
    }
}
