/*
 * Bottom sheet with two localized buttons: Close only dismisses it, and Delete dismisses it and
 * then passes the click on to the listener given to the constructor.
 */
package sg.weltatra.vds.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.databinding.DialogBottomClipDraftBinding;
import sg.weltatra.vds.language.LanguageUtil;

public class ClipDraftBottomDialog extends BaseSheetDialog<DialogBottomClipDraftBinding> {

    /**
     * Receives the Delete button's view; it is invoked without a null check, so it must be
     * non-null.
     */
    private final View.OnClickListener clickListener;
    public ClipDraftBottomDialog(@NonNull Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    public void setupViews() {
        binding.btnClose.setText(LanguageUtil.getInstance().getString("080108"));
        binding.btnDelete.setText(LanguageUtil.getInstance().getString("050123"));
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing happens before the callback, so the sheet is dismissed even if the
                // callback throws.
                dismiss();
                clickListener.onClick(v);
            }
        });
    }

    @Override
    public DialogBottomClipDraftBinding createBinding(LayoutInflater inflater) {
        return DialogBottomClipDraftBinding.inflate(inflater);
    }
}
