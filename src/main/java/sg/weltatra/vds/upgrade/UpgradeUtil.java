/*
 * Fetches update info from the server on the I/O scheduler and handles the result on the main
 * thread. It decides whether to show UpdateAppMsgDialog, and it also offers a direct auto-download
 * dialog and a retry prompt after download errors. The last fetched UpgradeBean is kept and passed
 * on when the retry prompt is confirmed.
 */
package sg.weltatra.vds.upgrade;

import android.content.Context;
import android.text.TextUtils;

import sg.weltatra.vds.bean.UpgradeBean;
import sg.weltatra.vds.dialog.MsgDialog;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.net.VdsApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.utils.TimeUtils;
import sg.weltatra.vds.utils.YLog;

/**
 * 检查更新
 */

public class UpgradeUtil {

    private UpdateAppMsgDialog upgradeDialog;
    private final UpdateCallback callback;
    private MsgDialog msgDialog;
    private UpgradeBean upgradeBean;

    public UpgradeUtil(UpdateCallback callback) {
        this.callback = callback;
    }

    public void checkUpgrade(Context context, int from) {
        VdsApiClient.getInstance().getApiService().checkAppUpdate()
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new BaseObserver<BaseResponseData<UpgradeBean>>() {
                    @Override
                    public void onSuccess(BaseResponseData<UpgradeBean> bean) {
                        upgradeBean = bean.data;
                        // A dialog is only considered when the notice flag is 1 and a URL is
                        // present. onUpgradeNoticeShown fires before the filters below, so it
                        // fires even when no dialog ends up being shown.
                        if (upgradeBean != null && upgradeBean.upgradeNoticeFlag == 1
                                && !TextUtils.isEmpty(upgradeBean.upgradeUrl)) {
                            callback.onUpgradeNoticeShown();
                            YLog.debug(upgradeBean.toString());

                            String noremindVersion = SPUtils.getDefault(context).getStringWithDefault("upgradeNoMind", "");
                            // This filter and the next one apply only when from is 1 and the
                            // update is optional. Here the version the user chose not to be
                            // reminded about is skipped.
                            if (from == 1 && upgradeBean.upgradeForceFlag == 0 && noremindVersion.equals(upgradeBean.version)) {
                                return;
                            }

                            String currentDate = TimeUtils.getCurrentDate();
                            String spDate = SPUtils.getDefault(context).getStringWithDefault("upgradeDate", "");
                            // Limits optional prompts to one per day. For example, with from 1,
                            // force 0 and a stored date equal to today, the method returns without
                            // a dialog.
                            if (from == 1 && upgradeBean.upgradeForceFlag == 0 && spDate.equals(currentDate)) {
                                return;
                            }
                            upgradeBean.from  = from;
                            upgradeDialog = new UpdateAppMsgDialog(context, upgradeBean, false, callback);
                            upgradeDialog.show();
                            // The date is stored only after a dialog is shown, so a skipped check
                            // does not use up today's prompt.
                            SPUtils.getDefault(context).putString2("upgradeDate", currentDate);
                        }

                    }

                    // Failures are ignored, so no dialog is shown and no callback is called.
                    @Override
                    public void onFailure(Throwable e, int errCode, String msg) {

                    }


                });


    }

    /**
     * Any earlier error prompt is dismissed before the new one is built, so at most one is
     * tracked.
     */
    public void showDownloadErrorDialog(Context context, boolean isExit) {
        YLog.debug("onDownLoadError show");
        if (msgDialog != null) {
            msgDialog.dismiss();
        }
        msgDialog = new MsgDialog(context, new MsgDialog.OnOkClickListener() {
            @Override
            public void onCancel() {
                msgDialog.dismiss();
                // Cancel leads to an exit only for forced updates. For optional updates it just
                // closes the prompt.
                if (isExit) {
                    callback.onExitRequested();
                }
            }

            @Override
            public void onOk() {
                msgDialog.dismiss();
                // Passes the bean from the last successful checkUpgrade, which is null if none has
                // succeeded yet.
                callback.onUpdateConfirmed(upgradeBean);

            }
        });
        msgDialog.setSubtitle(LanguageUtil.getInstance().getString("010708"));
        msgDialog.setTitle(LanguageUtil.getInstance().getString("010709"));
        // The cancel label depends on whether cancelling will exit.
        msgDialog.setCancelText(LanguageUtil.getInstance().getString(isExit ? "010712" : "010711"));
        msgDialog.setOkText(LanguageUtil.getInstance().getString("010710"));

        msgDialog.show();

    }


    /**
     * Opens the dialog with autoDownload on, so the download starts immediately. The given bean is
     * not stored in the field, so a later retry uses the one from checkUpgrade.
     */
    public void showUpgradeDialog(Context context, UpgradeBean upgradeBean) {
        upgradeDialog = new UpdateAppMsgDialog(context, upgradeBean, true, callback);
        upgradeDialog.show();
    }
}
