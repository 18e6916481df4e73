// Stand-in for the DLNA screening library (com.ykbjson.lib.screening), not served by any registry:
// the answer to one action sent to the device.
package com.ykbjson.lib.screening.listener;

import org.fourthline.cling.model.action.ActionInvocation;

public interface DLNAControlCallback {
    void onSuccess(ActionInvocation invocation);

    /** An action's result: a PositionInfo for GetPositionInfo, an Integer for GetVolume. */
    void onReceived(ActionInvocation invocation, Object... extra);

    void onFailure(ActionInvocation invocation, int errorCode, String errorMsg);
}
