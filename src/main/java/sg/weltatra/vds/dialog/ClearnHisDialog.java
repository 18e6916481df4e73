/*
 * Confirmation dialog whose texts all come from the language table; OK closes the dialog and then
 * forwards the click to the listener supplied by the caller, while Cancel only closes it.
 */
package sg.weltatra.vds.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import sg.weltatra.vds.base.BaseCommentDialog;
import sg.weltatra.vds.databinding.DialogClearnhisBinding;
import sg.weltatra.vds.language.LanguageUtil;

public class ClearnHisDialog extends BaseCommentDialog<DialogClearnhisBinding> {

    /**
     * Invoked from the OK button without a null check, so callers must pass a non-null listener.
     */
    private final View.OnClickListener confirmListener;
    public ClearnHisDialog(Context context, boolean cancelable, View.OnClickListener confirmListener) {
        super(context);
        this.confirmListener = confirmListener;
    }

    @Override
    public void bindViews() {
        binding.title.setText(LanguageUtil.getInstance().getString("020509"));
        binding.tv1.setText(LanguageUtil.getInstance().getString("020510"));
        binding.tvOk.setText(LanguageUtil.getInstance().getString("000015"));
        binding.tvCancle.setText(LanguageUtil.getInstance().getString("000011"));

        binding.tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the listener, so the dialog is already closing even if the
                // listener throws.
                dismiss();
                confirmListener.onClick(v);
            }
        });
        loadAd("windowbannerad_c");
    }

    @Override
    public DialogClearnhisBinding createBinding(LayoutInflater inflater) {
        return DialogClearnhisBinding.inflate(inflater);
    }

}
