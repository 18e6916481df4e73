/*
 * A non-cancelable message dialog configured through chained setters that store its texts and an
 * optional ad key. When the views are bound, those values are copied into the layout and the
 * buttons are wired. OK and cancel each dismiss first and then notify the optional listener. The
 * optional close icon only dismisses and notifies no one.
 */
package sg.weltatra.vds.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseCommentDialog;
import sg.weltatra.vds.databinding.DialogMsgBinding;

public class MsgDialog extends BaseCommentDialog<DialogMsgBinding> {

    public interface OnOkClickListener {

        void onOk();

        void onCancel();
    }

    /**
     * Shared by all three constructors. The shorter constructors pass false for showCloseIcon and
     * hideCancel, so by default the cancel button is shown and the close icon is not.
     */
    private void initArgs(Context context, boolean showCloseIcon, boolean hideCancel, OnOkClickListener listener) {
        this.mContext = context;
        this.showCloseIcon = showCloseIcon;
        this.hideCancel = hideCancel;
        this.listener = listener;
    }

    public MsgDialog(Context context, boolean showCloseIcon, boolean hideCancel, OnOkClickListener listener) {
        super(context);
        initArgs(context, showCloseIcon, hideCancel, listener);
    }

    public MsgDialog(Context context, boolean showCloseIcon, OnOkClickListener listener) {
        super(context);
        initArgs(context, showCloseIcon, false, listener);
    }

    public MsgDialog(Context context, OnOkClickListener listener) {
        super(context);
        initArgs(context, false, false, listener);
    }

    private OnOkClickListener listener;

    private Context mContext;

    private boolean showCloseIcon;

    private boolean hideCancel;

    private String title;
    private String subtitle;

    private String okText;

    private String cancelText;

    private String tipText;


    /**
     * Dismisses before calling onOk, so the listener runs with the dialog already closed; a null
     * listener just closes it.
     */
    private void onOkClick(View view) {
        dismiss();
        if (null != listener) {
            listener.onOk();
        }
    }

    @Override
    public void bindViews() {
        binding.firstText.setTextColor(mContext.getResources().getColor(R.color.color_999999));

        // When hidden, the cancel button never gets a handler, so the listener's onCancel cannot
        // be reached from this dialog.
        if (hideCancel) {
            binding.cancelText.setVisibility(View.GONE);
        } else {
            binding.cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        }

        binding.okText.setOnClickListener(this::onOkClick);

        // The close icon only dismisses and calls neither onOk nor onCancel. The caller gets no
        // signal for this exit.
        if (showCloseIcon) {
            binding.btnClose.setVisibility(View.VISIBLE);
            binding.btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // firstText shows the value from setTitle and the title view shows the value from
        // setSubtitle. Setters not called by the time the views are bound leave these fields null.
        binding.firstText.setText(title);
        binding.title.setText(subtitle);
        binding.okText.setText(okText);
        binding.cancelText.setText(cancelText);

        // tipText is used as the ad key for loadAd; when it is null or empty no ad is loaded.
        if (!TextUtils.isEmpty(tipText)) {
            loadAd(tipText);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Always false, so this dialog is left only through its own buttons.
     */
    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public DialogMsgBinding createBinding(LayoutInflater inflater) {
        return DialogMsgBinding.inflate(inflater);
    }

    /**
     * Each setter only stores its value and returns this for chaining; nothing reaches the views
     * until they are bound.
     */
    public MsgDialog setTipText(String tipText) {
        this.tipText = tipText;
        return this;
    }

    public MsgDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public MsgDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public MsgDialog setOkText(String okText) {
        this.okText = okText;
        return this;
    }

    public MsgDialog setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }



}
