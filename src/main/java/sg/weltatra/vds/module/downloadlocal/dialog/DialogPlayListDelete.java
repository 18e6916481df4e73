/*
 * Confirmation dialog for deleting a playlist that also offers one checkbox option. Tapping the
 * check row flips the checked flag and swaps the check icon to match. OK passes 1 to the callback
 * when the box is checked and 0 otherwise, then dismisses; Cancel dismisses without calling back.
 */
package sg.weltatra.vds.module.downloadlocal.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseCommentDialog;
import sg.weltatra.vds.databinding.DialogPlayListDeleteBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.IConstantCallBack;

public class DialogPlayListDelete extends BaseCommentDialog<DialogPlayListDeleteBinding>
        implements View.OnClickListener {

    private final IConstantCallBack callback;
    /**
     * Starts false for each new dialog, so the option is off unless the user taps the check row.
     */
    private boolean checked;

    public static void showDialog(Context context, IConstantCallBack callback) {
        new DialogPlayListDelete(context, callback).show();
    }

    public DialogPlayListDelete(@NonNull Context context, IConstantCallBack callback) {
        super(context);
        this.callback = callback;
        this.checked = false;
    }

    @Override
    public void bindViews() {
        binding.tvTitle.setText(LanguageUtil.getInstance().getString("gd10004"));
        binding.tvCheck.setText(LanguageUtil.getInstance().getString("gd10005"));
        binding.btnCancel.setText(LanguageUtil.getInstance().getString("000011"));
        binding.btnOk.setText(LanguageUtil.getInstance().getString("000022"));
        binding.viewCheck.setOnClickListener(this);
        binding.btnOk.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
        loadAd("windowbannerad_pcd");
    }

    @Override
    public DialogPlayListDeleteBinding createBinding(LayoutInflater inflater) {
        return DialogPlayListDeleteBinding.inflate(inflater);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_ok) {
            // The callback runs before dismiss, with the choice read at the moment OK is tapped.
            callback.onIntValue(checked ? 1 : 0);
            dismiss();
        } else if (id == R.id.view_check) {
            checked = !checked;
            binding.ivCheck.setImageResource(checked ? R.drawable.ic_check : R.drawable.ic_check_un);
        }
    }
}
