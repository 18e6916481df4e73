// Stand-in for the DLNA screening library (com.ykbjson.lib.screening), not served by any registry:
// told when the DLNA service is up or down.
package com.ykbjson.lib.screening.listener;

public interface DLNAStateCallback {
    void onConnected();

    void onDisconnected();
}
