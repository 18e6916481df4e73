/*
 * Shows one server NotificationBean as a non-cancelable dialog with a title, scrolling content, an
 * optional don't-remind toggle, a close button locked behind a countdown, and an optional action
 * button. The action opens the notice's link in the app or a browser, or passes a download URL to
 * the media service and opens DownLoadDialog to follow it. Binding reports the show to data
 * collection, and closing with the toggle on reports that choice to the server.
 */
package sg.weltatra.vds.module.notice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseCommentDialog;
import sg.weltatra.vds.bean.NotificationBean;
import sg.weltatra.vds.databinding.DialogNoticeBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.net.VdsApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.services.media.ServiceManager;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;

public class NoticeDialog extends BaseCommentDialog<DialogNoticeBinding> implements View.OnClickListener {
    private NotificationBean notification;
    /**
     * Flipped by taps on view_no_tip and read when either button closes the dialog.
     */
    private boolean noTipChecked = false;
    private int remainingSeconds; //剩余倒计时
    private String closeText;
    /**
     * Posted on btnCancel, so it runs on the main thread once a second. It must start with
     * remainingSeconds above 0, or it would count past 0 and never stop; bindViews only posts it
     * in that case. E.g. starting from 5, the ticks show '<close>  (4)' down to '(1)', then the
     * fifth tick shows the plain text and enables the button.
     */
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--;
            if (remainingSeconds == 0) {
                binding.btnCancel.setText(closeText);
                binding.btnCancel.setEnabled(true);
            } else {
                binding.btnCancel.setText(closeText + "  (" + remainingSeconds + ")");
                binding.btnCancel.postDelayed(this, 1000);
            }
        }
    };

    public NoticeDialog(@NonNull Context context, NotificationBean bean) {
        super(context);
        this.notification = bean;
    }

    private void reportShow() {
        // The notice id is sent as a string under strategyId, the same key reportNoTipChoice uses.
        DataCollectionTool.reportEventKeyValue("pop_up_notice", "strategyId", "" + notification.getId());
    }

    public static void showDialog(Context context, NotificationBean bean) {
        new NoticeDialog(context, bean).show();
    }

    private void reportNoTipChoice() {
        Map<String, String> map = new HashMap<>();
        map.put("strategyId", "" + notification.getId());
        // The request's outcome is only logged; the dialog closes without waiting for it.
        VdsApiClient.getInstance().getApiService().notificationRemindShow(map).subscribe(new BaseObserver<BaseResponseData<Object>>() {
            @Override
            public void onFailure(Throwable e, int errorCode, String errorMsg) {
                YLog.error("notificationRemindShow onFailure");
            }

            @Override
            public void onSuccess(BaseResponseData<Object> data) {
                YLog.error("notificationRemindShow onSuccess");
            }
        });
    }

    @Override
    public DialogNoticeBinding createBinding(LayoutInflater inflater) {
        return DialogNoticeBinding.inflate(inflater);
    }

    @Override
    public void bindViews() {
        binding.contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        binding.tvTitle.setText(notification.getTitle());
        binding.contentText.setText(notification.getContent());
        // Only the value 2 hides the don't-remind row; any other value shows it.
        if (notification.getNoRemindShow() == 2) {
            binding.viewNoTip.setVisibility(View.GONE);
        } else {
            binding.tvNoTip.setText(LanguageUtil.getInstance().getString("tctz10001"));
            binding.viewNoTip.setOnClickListener(this);
        }
        // These setters run before the checks below, so the close button is always shown and
        // always counts down from 5, whatever the server sent; they change the bean this dialog
        // holds.
        notification.setChoseShow(1);
        notification.setCloseRemainder(5);
        if (notification.getChoseShow() == 2) {
            binding.btnCancel.setVisibility(View.GONE);
        } else {
            remainingSeconds = notification.getCloseRemainder();
            if (remainingSeconds > 0) {
                closeText = LanguageUtil.getInstance().getString("000013");
                binding.btnCancel.setText(closeText + "  (" + remainingSeconds + ")");
                binding.btnCancel.setEnabled(false);
                binding.btnCancel.postDelayed(countdownTask, 1000);
            } else {
                binding.btnCancel.setText(LanguageUtil.getInstance().getString("000013"));
            }
            binding.btnCancel.setOnClickListener(this);
        }
        // Viewing a link takes priority when both flags are 1; with neither flag set, the action
        // button is hidden.
        if (notification.getViewShow() == 1) {
            binding.btnOk.setOnClickListener(this);
            binding.btnOk.setText(LanguageUtil.getInstance().getString("tctz10003"));
        } else if (notification.getDownloadShow() == 1) {
            binding.btnOk.setOnClickListener(this);
            binding.btnOk.setText(LanguageUtil.getInstance().getString("000019"));
        } else {
            binding.btnOk.setVisibility(View.GONE);
        }
        // Posted to the root view, so it runs later on the main thread. The content is capped at a
        // third of the screen height, e.g. 2400 px gives 800 px, and longer text scrolls inside
        // that cap through the movement method set above.
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                int maxHeight = (int) (context.getResources().getDisplayMetrics().heightPixels / 3f); //最大高度
                binding.contentText.setMaxHeight(maxHeight);
            }
        });
        reportShow();
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            // Stops the countdown so it does not keep reposting itself after the dialog is gone.
            binding.btnCancel.removeCallbacks(countdownTask);
            if (noTipChecked) {
                reportNoTipChoice();
            }
            dismiss();
        } else if (id == R.id.btn_ok) {
            if (noTipChecked) {
                reportNoTipChoice();
            }
            dismiss();
            if (notification.getViewShow() == 1) {//打开链接
                String viewUrl = notification.getViewUrl();
                if (!TextUtils.isEmpty(viewUrl)) {
                    // 1 opens the link in HomeActivity as a new tab and 2 opens it in an external
                    // browser; any other value does nothing once the dialog has closed.
                    if (notification.getIntExtLink() == 1) {// 应用内打开
                        HomeActivity.launchWithUrl(context, viewUrl, "new_tab");
                    } else if (notification.getIntExtLink() == 2) { // 浏览器打开
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(viewUrl));
                        // NEW_TASK is required when the context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else {
                    // An empty link shows the localized message 000119 instead.
                    YToast.showLocalizedMessage("000119");
                }
            } else if (notification.getDownloadShow() == 1) {// 下载文件
                String downloadUrl = notification.getDownloadUrl();
                if (!TextUtils.isEmpty(downloadUrl)) {
                    Bundle bundle = new Bundle();
                    // action_flag 3 with the url asks the media service to download;
                    // DownLoadDialog then shows progress and can send action_flag -1 to cancel.
                    bundle.putInt("action_flag", 3);
                    bundle.putString("url", downloadUrl);
                    ServiceManager.startMediaService(bundle);
                    DownLoadDialog.showDialog(context);
                } else {
                    YToast.showLocalizedMessage("000119");
                }
            }
        } else if (id == R.id.view_no_tip) {
            // Each tap toggles the choice and swaps the check icon to match.
            noTipChecked = !noTipChecked;
            binding.ivCheck.setImageResource(noTipChecked ? R.drawable.ic_check : R.drawable.ic_check_un);
        }
    }
}
