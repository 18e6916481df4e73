/*
 * Single callback NetworkReceiver invokes on a matching network broadcast.
 */
package com.cynovel.sdk;

public interface INetChangeListener {
    void onNetworkChanged();
}
