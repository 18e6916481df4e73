/*
 * Bottom-sheet menu for one cloud task, offering delete, reload/share and close entries whose
 * texts come from LanguageUtil. mode and showAll decide whether view2 or view1x is shown. Each
 * action entry writes the task position into a view tag, calls the caller's listener with that
 * view, and then dismisses the sheet. The receiver tells the actions apart by the view it gets.
 */
package sg.weltatra.vds.module.cloud.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.databinding.DialogCloudTaskMoreBinding;
import sg.weltatra.vds.language.LanguageUtil;

public class CloudTaskMoreDialog extends BaseSheetDialog<DialogCloudTaskMoreBinding> {

    /**
     * The initial true is always replaced by the constructor argument.
     */
    private boolean showAll = true;
    private int position;

    private final int mode;
    private final View.OnClickListener moreListener;
    public CloudTaskMoreDialog(@NonNull Context context, int position, int mode, View.OnClickListener moreListener) {
        // The shorter constructor passes true for showAll.
        this(context,position,mode,true,moreListener);
    }

    public CloudTaskMoreDialog(@NonNull Context context, int position,  int mode,boolean showAll, View.OnClickListener moreListener) {
        super(context);
        this.position = position;
        this.showAll = showAll;
        this.mode = mode;
        this.moreListener = moreListener;
    }

    @Override
    public void setupViews() {
        binding.tvDelete.setText(LanguageUtil.getInstance().getString("050123"));
        binding.tvReload.setText(LanguageUtil.getInstance().getString("wp100111"));
        binding.tvClose.setText(LanguageUtil.getInstance().getString("000013"));
        // Modes 3, 4 and 6 always show view1x whatever showAll says; for every other mode, showAll
        // chooses between view2 and view1x.
        if (3 == mode || 6 == mode || 4 == mode){
            binding.view2.setVisibility(View.GONE);
            binding.view1x.setVisibility(View.VISIBLE);
        }else {
            if (showAll) {
                binding.view2.setVisibility(View.VISIBLE);
                binding.view1x.setVisibility(View.GONE);
            }else {
                binding.view2.setVisibility(View.GONE);
                binding.view1x.setVisibility(View.VISIBLE);
            }
        }
        binding.tvClose.setOnClickListener(this::onCancelClick);
        // With a null listener, only the close entry reacts; the other entries get no click
        // handler at all.
        if (moreListener != null){
            binding.tvDelete.setOnClickListener(this::onDeleteClick);
            binding.tvDelete1.setOnClickListener(this::onEditClick);
            binding.tvReload.setOnClickListener(this::onShareClick);
        }

    }

    private void onCancelClick(View view){
        dismiss();
    }

    private void onDeleteClick(View view){
        // View.OnClickListener passes only a view, so the position travels in its tag for the
        // receiver to read with getTag.
        view.setTag(position);
        moreListener.onClick(view);
        dismiss();
    }

    // Forwards the click as if the delete entry had been pressed
    private void onEditClick(View view){
        // The tag goes on tvDelete, not on the clicked view, so the receiver gets the same view
        // and tag as a real delete press.
        binding.tvDelete.setTag(position);
        moreListener.onClick(binding.tvDelete);
        dismiss();
    }

    private void onShareClick(View view){
        view.setTag(position);
        moreListener.onClick(view);
        dismiss();
    }

    @Override
    public DialogCloudTaskMoreBinding createBinding(LayoutInflater inflater) {
        return DialogCloudTaskMoreBinding.inflate(inflater);
    }

}
