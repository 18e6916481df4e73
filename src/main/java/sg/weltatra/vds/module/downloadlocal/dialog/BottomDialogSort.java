/*
 * Shows a bottom sheet with four sort choices, by time in either order and by name A to Z or Z to
 * A, plus a close button, all labelled from localized strings. Every button shares one click
 * handler, which closes the sheet and passes the tapped view to the callback. The callback tells
 * the choices apart by that view.
 */
package sg.weltatra.vds.module.downloadlocal.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.databinding.DialogBottomSortBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.IConstantCallBack;

public class BottomDialogSort extends BaseSheetDialog<DialogBottomSortBinding> implements View.OnClickListener {
    private final IConstantCallBack callBack;

    public BottomDialogSort(@NonNull Context context, IConstantCallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    public DialogBottomSortBinding createBinding(LayoutInflater inflater) {
        return DialogBottomSortBinding.inflate(inflater);
    }

    @Override
    public void setupViews() {
        binding.tvClose.setText(LanguageUtil.getInstance().getString("000013"));
        binding.tvSortTimeNewOld.setText(LanguageUtil.getInstance().getString("gq10022"));
        binding.tvSortTimeOldNew.setText(LanguageUtil.getInstance().getString("gq10023"));
        binding.tvSortNameAZ.setText(LanguageUtil.getInstance().getString("gq10024"));
        binding.tvSortNameZA.setText(LanguageUtil.getInstance().getString("gq10025"));

        binding.tvClose.setOnClickListener(this);
        binding.tvSortTimeNewOld.setOnClickListener(this);
        binding.tvSortTimeOldNew.setOnClickListener(this);
        binding.tvSortNameAZ.setOnClickListener(this);
        binding.tvSortNameZA.setOnClickListener(this);

        loadAd("panelbannerad_sort");
    }


    @Override
    public void onClick(View v) {
        // The sheet is dismissed on every tap, close included, and close is forwarded to the
        // callback like the sort buttons; with a null callback the tap only closes the sheet.
        dismiss();
        if(callBack == null){
            return;
        }
        callBack.onView(v);
    }

    public static void showSortDialog(Context context, IConstantCallBack callBack) {
        new BottomDialogSort(context, callBack).show();
    }
}
