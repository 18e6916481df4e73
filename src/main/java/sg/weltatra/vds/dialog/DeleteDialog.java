/*
 * Delete-confirmation dialog that works in one of two modes. With a listener, both buttons report
 * the choice through OnDeleteClickListener and the caller does the deleting. With only a
 * DownloadTask, OK deletes the task's file through DownloadService and shows a localized notice.
 * The two constructors differ only in whether a task is stored.
 */
package sg.weltatra.vds.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseCommentDialog;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.databinding.DialogMsgBinding;
import sg.weltatra.vds.download.DownloadService;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.YToast;

public class DeleteDialog extends BaseCommentDialog<DialogMsgBinding> {

    private final OnDeleteClickListener deleteListener;
    private final DownloadTask downloadTask;
    /**
     * Kept so bindViews can read the color resource for the message text.
     */
    private final Context context2;
    public DeleteDialog(Context context, OnDeleteClickListener onDeleteClickListener) {
        super(context);
        this.context2 = context;
        this.deleteListener = onDeleteClickListener;
        this.downloadTask= null;
    }

    public DeleteDialog(Context context, DownloadTask downloadTask,OnDeleteClickListener onDeleteClickListener) {
        super(context);
        this.context2 = context;
        this.deleteListener = onDeleteClickListener;
        this.downloadTask= downloadTask;
    }

    @Override
    public void bindViews() {
        binding.firstText.setText(LanguageUtil.getInstance().getString("050118"));
        binding.title.setText(LanguageUtil.getInstance().getString("050117"));
        binding.okText.setText(LanguageUtil.getInstance().getString("000022"));
        binding.cancelText.setText(LanguageUtil.getInstance().getString("000011"));
        binding.firstText.setTextColor(context2.getResources().getColor(R.color.color_999999));
        // 取消按钮
        binding.cancelText.setOnClickListener(v -> {
            // Cancel reports false before closing; without a listener it just closes.
            if (deleteListener != null) {
                deleteListener.onConfirm(false);
            }
            dismiss();
        });

        // 确认按钮
        binding.okText.setOnClickListener(v -> {
            // The listener takes precedence: when one is set, the task is ignored even if the
            // second constructor supplied it. With neither a listener nor a task, OK does nothing
            // and the dialog stays open.
            if (deleteListener != null) {
                deleteListener.onConfirm(true);
                dismiss();
            }else if(downloadTask!=null){
                // a running download is paused before its file is deleted
                if(downloadTask.getState()==4){
                    DownloadService.getInstance().pauseTask(downloadTask,true);
                }
                DownloadService.getInstance().deleteTaskFile(downloadTask);
                dismiss();
                YToast.showLocalizedMessage("050121");
            }
        });

        loadAd("windowbannerad_d");
    }

    @Override
    public DialogMsgBinding createBinding(LayoutInflater inflater) {
        return DialogMsgBinding.inflate(inflater);
    }

    public interface OnDeleteClickListener {

        /**
         * Receives true from the OK button and false from the Cancel button.
         */
        void onConfirm(boolean delete);
    }
}
