// Stand-in for the DLNA screening library (com.ykbjson.lib.screening), not served by any registry: the browser
// finds the renderers named in the system property vds.dlna.device (comma-separated; none when unset).
package com.ykbjson.lib.screening;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ykbjson.lib.screening.listener.DLNARegistryListener;
import com.ykbjson.lib.screening.listener.DLNAStateCallback;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.registry.Registry;

public class DLNAManager {
    /** Names of the renderers the stand-in network holds, comma-separated. */
    public static final String DEVICES_PROPERTY = "vds.dlna.device";

    private static DLNAManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Registry registry = new Registry();
    private final List<DLNARegistryListener> listeners = new ArrayList<>();
    private Context context;
    private DLNAStateCallback stateCallback;
    private boolean browsing;

    public static synchronized DLNAManager getInstance() {
        if (instance == null) instance = new DLNAManager();
        return instance;
    }

    /** Starts the service; the callback hears onConnected on the main thread. */
    public void init(Context context, DLNAStateCallback stateCallback) {
        this.context = context == null ? null : context.getApplicationContext();
        this.stateCallback = stateCallback;
        if (stateCallback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (DLNAManager.this.stateCallback == stateCallback) stateCallback.onConnected();
                }
            });
        }
    }

    public void registerListener(DLNARegistryListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unregisterListener(DLNARegistryListener listener) {
        listeners.remove(listener);
    }

    /** Looks for renderers and tells every listener of each one found, on the main thread. */
    public void startBrowser() {
        if (context == null) return;
        browsing = true;
        String names = System.getProperty(DEVICES_PROPERTY, "");
        List<String> known = new ArrayList<>();
        for (Device device : registry.getDevices()) known.add(device.getFriendlyName());
        for (String name : names.split(",")) {
            name = name.trim();
            if (!name.isEmpty() && !known.contains(name)) {
                registry.addDevice(new Device(name, new DeviceType("schemas-upnp-org", "MediaRenderer", 1)));
                known.add(name);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!browsing) return;
                for (Device device : registry.getDevices()) {
                    for (DLNARegistryListener listener : new ArrayList<>(listeners)) {
                        listener.onDeviceAdded(registry, device);
                    }
                }
            }
        });
    }

    public void stopBrowser() {
        browsing = false;
    }

    /** Stops the service; the state callback hears onDisconnected. Its registry goes with it, so the next browse finds the renderers anew. */
    public void destroy() {
        browsing = false;
        listeners.clear();
        registry = new Registry();
        final DLNAStateCallback callback = stateCallback;
        stateCallback = null;
        context = null;
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onDisconnected();
                }
            });
        }
    }
}
