/*
 * Progress dialog fed by EventBus. It subscribes in onStart and unsubscribes when dismissed, and
 * in between each AppUpdateEvent either moves the bar and percent text or closes the dialog.
 * Closing through either button or an event runs the same dismiss listener.
 */
package sg.weltatra.vds.module.notice;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sg.weltatra.vds.base.BaseCommentDialog;
import sg.weltatra.vds.bean.event.AppUpdateEvent;
import sg.weltatra.vds.databinding.DialogNoticeDownloadBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.services.media.ServiceManager;
import sg.weltatra.vds.utils.YLog;

/**
 * Shows download progress driven by AppUpdateEvent while registered on EventBus; back and an
 * outside tap don't close it. "Run in background" closes it while the download goes on; "Cancel"
 * stops the download (action_flag -1 to the media service) and closes it.
 */
public class DownLoadDialog extends BaseCommentDialog<DialogNoticeDownloadBinding> {
    public DownLoadDialog(@NonNull Context context) {
        super(context);
    }

    public static void showDialog(Context context) {
        new DownLoadDialog(context).show();
    }

    @Override
    public void bindViews() {
        binding.tvTitle.setText(LanguageUtil.getInstance().getString("000019"));
        binding.btnCancel.setText(LanguageUtil.getInstance().getString("tctz10005"));
        binding.btnOk.setText(LanguageUtil.getInstance().getString("tctz10006"));
        binding.btnOk.setOnClickListener(v -> dismiss());
        binding.btnCancel.setOnClickListener(v -> {
            Bundle action = new Bundle();
            action.putInt("action_flag", -1);
            ServiceManager.startMediaService(action);
            dismiss();
        });
    }

    @Override
    public DialogNoticeDownloadBinding createBinding(LayoutInflater inflater) {
        return DialogNoticeDownloadBinding.inflate(inflater);
    }

    /**
     * Delivered on the main thread, which the binding's views require. Type 0 carries progress:
     * e.g. 42 sets the bar to 42 and the text to '42%'. Type -1 logs and closes, type 1 closes,
     * and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppUpdateEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case 0:
                binding.pb.setProgress(event.getProgress());
                binding.tvPb.setText(event.getProgress() + "%");
                break;
            case -1:
                YLog.debug("onDownLoadError  -1 ");
                dismiss();
                break;
            case 1:
                dismiss();
                break;
        }
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration happens here and unregistration in the dismiss listener, so the bus stops
        // holding this dialog and stops delivering to its views once it closes. This listener
        // replaces any dismiss listener set earlier.
        EventBus.getDefault().register(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                YLog.debug("onDismiss");
                EventBus.getDefault().unregister(DownLoadDialog.this);
            }
        });
    }
}
