/*
 * Hooks the update dialog and its helper call to report a shown notice, a retry request with the
 * update info, a download failure with its exit flag, and an exit request.
 */
package sg.weltatra.vds.upgrade;

import sg.weltatra.vds.bean.UpgradeBean;

/**
 * 回调
 */

public interface UpdateCallback {
    void onUpgradeNoticeShown();
    void onUpdateConfirmed(UpgradeBean upgradeBean);

    void onDownloadError(boolean isExit);

    void onExitRequested();
}
