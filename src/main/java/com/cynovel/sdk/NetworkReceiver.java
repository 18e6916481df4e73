/*
 * Broadcast receiver that relays connectivity changes and Wi-Fi access point state changes to two
 * optional listeners, a cast listener and a plain network-change listener.
 */
package com.cynovel.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class NetworkReceiver extends BroadcastReceiver {

    private IClingCastListener castListener = null;
    private INetChangeListener netChangeListener = null;

    public void setNetChangeListener(INetChangeListener changeListener) {
        this.netChangeListener = changeListener;
    }

    public void setCastListener(IClingCastListener listener) {
        this.castListener = listener;
    }

    /**
     * 广播接收器
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Actions are compared ignoring case; any other action does nothing.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(action) || "android.net.wifi.WIFI_AP_STATE_CHANGED".equalsIgnoreCase(action)) {

            // Either listener may be unset; the cast listener is called first.
            if (castListener != null) {
                castListener.onNetworkStateChanged();
            }
            if (netChangeListener != null) {
                netChangeListener.onNetworkChanged();
            }

        }

    }
}
