/*
 * Shows a bottom sheet with edit, delete and close rows for a playlist and reports the choice to
 * the caller as a number, holding no playlist state of its own.
 */
package sg.weltatra.vds.module.downloadlocal.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.databinding.DialogBottomMorePlayListBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.IConstantCallBack;

public class BottomDialogMorePlayList extends BaseSheetDialog<DialogBottomMorePlayListBinding> implements View.OnClickListener {

    private final IConstantCallBack callback;

    public BottomDialogMorePlayList(@NonNull Context context, IConstantCallBack callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * Creates and shows the sheet in one call; the callback is its only link back to the caller.
     */
    public static void showPlayListMenu(Context context, IConstantCallBack callback) {
        BottomDialogMorePlayList dialog = new BottomDialogMorePlayList(context, callback);
        dialog.show();
    }

    @Override
    public void setupViews() {
        binding.tvEdit.setText(LanguageUtil.getInstance().getString("gd10002"));
        binding.tvDelete.setText(LanguageUtil.getInstance().getString("gd10003"));
        binding.tvClose.setText(LanguageUtil.getInstance().getString("000013"));
        binding.tvDelete.setOnClickListener(this);
        binding.tvEdit.setOnClickListener(this);
        binding.tvClose.setOnClickListener(this);
        loadAd("panelbannerad_pm");

    }

    @Override
    public DialogBottomMorePlayListBinding createBinding(LayoutInflater inflater) {
        return DialogBottomMorePlayListBinding.inflate(inflater);
    }

    /**
     * Every tap dismisses the sheet. Edit then sends onIntValue(0) and delete sends onIntValue(1),
     * while close, or any tap when the callback is null, only closes the sheet.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        if (callback == null) return;
        if (v.getId() == R.id.tv_edit) {
            callback.onIntValue(0);
        } else if (v.getId() == R.id.tv_delete) {
            callback.onIntValue(1);
        }
    }
}
