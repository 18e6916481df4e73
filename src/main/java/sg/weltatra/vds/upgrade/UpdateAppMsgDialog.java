/*
 * Update prompt whose flow is held in type. State 0 shows the version, size and release notes.
 * Tapping OK starts the download through the media service and moves to state 1 for an optional
 * update or state 2 for a forced one. Download progress, the end of the download and errors arrive
 * as AppUpdateEvent on the main thread. The dialog registers for these events in onStart and
 * unregisters on dismiss. Exit paths send action_flag -1 to the media service, and most taps and
 * states are reported as analytics events.
 */
package sg.weltatra.vds.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.schabi.newpipe.util.Utility;

import sg.weltatra.vds.R;
import sg.weltatra.vds.bean.UpgradeBean;
import sg.weltatra.vds.bean.event.AppUpdateEvent;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.dialog.ProgressDialog;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.services.media.ServiceManager;
import sg.weltatra.vds.utils.GetSizeUtil;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.weiget.ProgressBarWithNumber;

/**
 * 异步更新dialog
 */

public class UpdateAppMsgDialog extends Dialog {
    private TextView versionText;
    /**
     * Server update info: upgradeForceFlag 1 marks a forced update, and from 2 hides the no-remind
     * option.
     */
    private UpgradeBean upgradeBean;
    private TextView cancelButton;
    private ImageView checkImage;
    private TextView logText;
    private ProgressBarWithNumber progressBar;
    private TextView noNoticeText;
    //0 init  1进度条  2确定更新
    private int type = 0;
    private UpdateCallback callback;
    /**
     * Toggled by the no-remind text or checkbox. When it is true, the Later path stores this
     * version so that checks with from 1 skip it.
     */
    private boolean isClick = false;

    public UpdateAppMsgDialog(Context context, UpgradeBean upgradeBean, boolean autoDownload, UpdateCallback callback) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(R.color.color_00000000);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        TextView titleText = view.findViewById(R.id.title);
        titleText.setText(LanguageUtil.getInstance().getString("010701"));
        TextView okText = view.findViewById(R.id.tv_ok);
        cancelButton = view.findViewById(R.id.tv_cancle);
        okText.setText(LanguageUtil.getInstance().getString("010702"));
        type = 0;
        this.callback = callback;
        this.upgradeBean = upgradeBean;
        versionText = view.findViewById(R.id.tv2);
        logText = view.findViewById(R.id.tv_log);
        progressBar = view.findViewById(R.id.pb_bar);
        noNoticeText = view.findViewById(R.id.tv_no_notice);
        checkImage = view.findViewById(R.id.img_check);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel has three branches. A forced update always exits with a tip. During an
                // optional download it stops the service and just closes. Otherwise it acts as
                // Later and may record no-remind.
                if (upgradeBean.upgradeForceFlag == 1) {
                    DataCollectionTool.reportSimpleEvent("update_forced_Exit");
                    exitUpgradeFlow();
                } else if (type == 1) {
                    //通知断开service
                    YLog.debug("非强制 -- 后台更新 -- 点了退出");
                    DataCollectionTool.reportSimpleEvent("update_download_Exit");
                    exitUpgrade(false);
                } else {
                    dismiss();
                    if (isClick) {
                        DataCollectionTool.reportSimpleEvent("update_unforced_Noremind");
                        // The key and the value match what UpgradeUtil compares against, so this
                        // exact version is skipped later; a newer version still shows.
                        SPUtils.getDefault(context).putString2("upgradeNoMind", upgradeBean.version);
                    }
                    DataCollectionTool.reportSimpleEvent("update_unforced_Later");

                }

            }
        });
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state checks run before the force-flag checks, so a second tap acts on the
                // current state instead of starting the download again.
                if (type == 1) {//点击后台更新
                    DataCollectionTool.reportSimpleEvent("update_download_Background");
                    UpdateAppMsgDialog.this.dismiss();
                    return;
                }
                if (type == 2) {
                    DataCollectionTool.reportSimpleEvent("update_download_Exit");
                    exitUpgradeFlow();
                    return;
                }
                // On the first tap, a forced update moves to state 2: OK is restyled grey with a
                // new label and the cancel text is cleared. An optional update moves to state 1
                // with both buttons relabelled.
                if (upgradeBean.upgradeForceFlag == 1) {
                    type = 2;
                    DataCollectionTool.reportSimpleEvent("update_forced_Update");
                    okText.setText(LanguageUtil.getInstance().getString("010704"));
                    okText.setTextColor(Color.rgb(70, 74, 85));
                    okText.setBackgroundResource(R.drawable.shape_gray_r10);
                    cancelButton.setText("");

                } else {
                    okText.setText(LanguageUtil.getInstance().getString("010705"));
                    cancelButton.setText(LanguageUtil.getInstance().getString("010704"));
                    type = 1;
                    DataCollectionTool.reportSimpleEvent("update_unforced_Update");
                }
                okText.setVisibility(View.VISIBLE);
                noNoticeText.setVisibility(View.GONE);
                checkImage.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                //更新应用中状态下没有log
                logText.setText("");
                // Setting the view to INVISIBLE rather than GONE keeps its space, so the dialog
                // does not shrink when the log disappears.
                view.findViewById(R.id.view_log).setVisibility(View.INVISIBLE);
                DataCollectionTool.reportEvent("update_download");
                startDownload();
            }
        });
        // The trailing spaces leave room for the size that loadAppSize appends later.
        versionText.setText("V " + upgradeBean.version + "  ");
        logText.setText("" + upgradeBean.versionExplain);
        // Forced updates hide the no-remind option, so they cannot be postponed per version.
        if (upgradeBean.upgradeForceFlag == 1) {
            cancelButton.setText(LanguageUtil.getInstance().getString("010704"));
            DataCollectionTool.reportEvent("update_forced");
            noNoticeText.setVisibility(View.GONE);
            checkImage.setVisibility(View.GONE);

        } else {
            // When from is 2, the no-remind views are hidden, but their click listeners are still
            // attached below.
            if(upgradeBean.from == 2){
                noNoticeText.setVisibility(View.GONE);
                checkImage.setVisibility(View.GONE);
            }

            cancelButton.setText(LanguageUtil.getInstance().getString("010703"));
            noNoticeText.setText(LanguageUtil.getInstance().getString("010707"));
            View.OnClickListener onClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isClick = !isClick;
                    checkImage.setImageResource(isClick ? R.drawable.ic_check : R.drawable.ic_check_un);
                }
            };
            noNoticeText.setOnClickListener(onClick);
            checkImage.setOnClickListener(onClick);
            DataCollectionTool.reportEvent("update_unforced");
        }
        loadAppSize(upgradeBean.upgradeUrl);


        //直接开始下载
        if(autoDownload){
            // With autoDownload true, an OK tap is simulated once setup is done, so the download
            // starts right away in state 1 or 2.
            okText.callOnClick();
        }

    }

    private void exitUpgradeFlow() {
        exitUpgrade(true);
    }

    /**
     * Always sends action_flag -1 to the media service first. Without a tip it just closes. With a
     * tip it shows a progress message, then after 3000 ms it hides the message, calls
     * onExitRequested and dismisses.
     */
    private void exitUpgrade(boolean needTip) {
        Bundle action = new Bundle();
        action.putInt("action_flag", -1);
        ServiceManager.startMediaService(action);

        if (!needTip) {
            dismiss();
            return;
        }
        final Context context = getContext();

        ProgressDialog.showWithMessage(context, LanguageUtil.getInstance().getString("010704"));
        // Posting on cancelButton runs the delayed block on that view's main-thread handler.
        cancelButton.postDelayed(() -> {
            ProgressDialog.dismissCurrent();
            callback.onExitRequested();
            dismiss();
        }, 3000);
    }

    private void loadAppSize(String url) {
        GetSizeUtil.getUrlSizeAsync(url, new GetSizeUtil.IGetSizeInter() {
            @Override
            public void onSizeResult(String url, long size) {
                YLog.debug("size = " + size);
                if (size != 0) {
                    // For example, "V 2.1.0  " gets two more spaces and the formatted byte size. A
                    // size of 0 is treated as unknown and nothing is appended.
                    versionText.setText(versionText.getText() + "  " + Utility.formatBytes(size));
                }
            }
        });
    }

    /**
     * Sends action_flag 1 with the url and ver extras to the media service; the results come back
     * through onEvent.
     */
    private void startDownload() {
        Bundle action = new Bundle();
        action.putInt("action_flag", 1);
        action.putString("url", upgradeBean.upgradeUrl);
        action.putString("ver", upgradeBean.version);
        ServiceManager.startMediaService(action);
    }

    /**
     * Delivery on the main thread lets the handlers update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppUpdateEvent event) {
        if (event != null) {
            switch (event.getType()) {
                // Type 1 ends the flow. Forced updates go through the exit flow with its tip and
                // delayed exit callback, and other updates just close.
                case 1:
                    if (upgradeBean != null && upgradeBean.upgradeForceFlag == 1) {
                        exitUpgradeFlow();
                    } else {
                        dismiss();
                    }
                    break;
                case 0:
                    // Type 0 passes the event's progress value straight to the bar.
                    progressBar.setProgress(event.getProgress());
                    break;
                case -1:
                    YLog.debug("onDownLoadError  -1 ");
                    DataCollectionTool.reportSimpleEvent("update_unforced_error");
                    dismiss();
                    // On an error the dialog is dismissed first, then the callback is told whether
                    // the update was forced so the owner can decide whether to exit.
                    callback.onDownloadError(upgradeBean.upgradeForceFlag == 1);
                    break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Disabling back-press and outside-touch cancel means only the buttons or events can close
        // the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        YLog.debug("onDownLoadError  onStart");
        // The dialog registers on every start, and the dismiss listener unregisters it. This keeps
        // events from reaching a dialog that is no longer showing.
        EventBus.getDefault().register(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                YLog.debug("onDismiss");
                EventBus.getDefault().unregister(UpdateAppMsgDialog.this);
            }
        });
    }

}
