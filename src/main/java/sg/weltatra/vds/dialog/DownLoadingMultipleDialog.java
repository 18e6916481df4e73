/*
 * A bottom sheet where the user picks a count from 1 to 5. Tapping an option updates selectedCount
 * and repaints the five options so only that one is highlighted. The confirm button persists the
 * count in VipConstant and reports it through MultipleDialogCallback. When channel VIP is enabled
 * and the user is not VIP, any count above 1 opens the VIP screen instead, and the sheet stays
 * open. The sheet opens with the previously persisted count already selected.
 */
package sg.weltatra.vds.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.databinding.DialogDownloadingMultipleBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.vip.VipConstant;
import sg.weltatra.vds.vip.activity.VipBaseMainAty;

public class DownLoadingMultipleDialog extends BaseSheetDialog<DialogDownloadingMultipleBinding> {

    /**
     * Starts at 1 but is overwritten at the end of setupViews with the stored value from
     * VipConstant.
     */
    private int selectedCount = 1;

    private final MultipleDialogCallback callback;

    private final Context mContext;

    public DownLoadingMultipleDialog(@NonNull Context context, MultipleDialogCallback multipleDialogCallback) {
        super(context);
        this.mContext = context;
        callback = multipleDialogCallback;
    }

    /**
     * All five options are first reset to the unselected border and black text, then only the
     * matching one is highlighted. A count outside 1–5 still gets stored in selectedCount but
     * leaves every option unselected. For example, count 3 gives option3 the gradient background
     * and white text, and the other four are plain.
     */
    private void selectCount(int count) {
        binding.option1.tvCount.setBackgroundResource(R.drawable.shape_border_r8_dcdfe6);
        binding.option2.tvCount.setBackgroundResource(R.drawable.shape_border_r8_dcdfe6);
        binding.option3.tvCount.setBackgroundResource(R.drawable.shape_border_r8_dcdfe6);
        binding.option4.tvCount.setBackgroundResource(R.drawable.shape_border_r8_dcdfe6);
        binding.option5.tvCount.setBackgroundResource(R.drawable.shape_border_r8_dcdfe6);

        binding.option1.tvCount.setTextColor(Color.BLACK);
        binding.option2.tvCount.setTextColor(Color.BLACK);
        binding.option3.tvCount.setTextColor(Color.BLACK);
        binding.option4.tvCount.setTextColor(Color.BLACK);
        binding.option5.tvCount.setTextColor(Color.BLACK);

        selectedCount = count;

        switch (count) {
            case 5:
                binding.option5.tvCount.setBackgroundResource(R.drawable.shape_gradient_f97b80_f14549_r8);
                binding.option5.tvCount.setTextColor(Color.WHITE);
                break;

            case 4:
                binding.option4.tvCount.setBackgroundResource(R.drawable.shape_gradient_f97b80_f14549_r8);
                binding.option4.tvCount.setTextColor(Color.WHITE);
                break;

            case 3:
                binding.option3.tvCount.setBackgroundResource(R.drawable.shape_gradient_f97b80_f14549_r8);
                binding.option3.tvCount.setTextColor(Color.WHITE);
                break;

            case 2:
                binding.option2.tvCount.setBackgroundResource(R.drawable.shape_gradient_f97b80_f14549_r8);
                binding.option2.tvCount.setTextColor(Color.WHITE);
                break;

            case 1:
                binding.option1.tvCount.setBackgroundResource(R.drawable.shape_gradient_f97b80_f14549_r8);
                binding.option1.tvCount.setTextColor(Color.WHITE);
                break;

        }
    }

    @Override
    public void setupViews() {
        // 设置文本
        binding.title.setText(LanguageUtil.getInstance().getString("050158"));
        binding.btnOk.setText(LanguageUtil.getInstance().getString("000020"));
        binding.titleSub.setText(LanguageUtil.getInstance().getString("050161"));
        binding.tvVipTip.setText(LanguageUtil.getInstance().getString("050159"));
        binding.option1.tvCount.setText("1");
        binding.option2.tvCount.setText("2");
        binding.option3.tvCount.setText("3");
        binding.option4.tvCount.setText("4");
        binding.option5.tvCount.setText("5");

        // 设置VIP图标可见性
        if (VipConstant.getInstance().isChannelVipEnabled()) {
            binding.option1.ivVip.setVisibility(View.VISIBLE);
            binding.option2.ivVip.setVisibility(View.VISIBLE);
            binding.option3.ivVip.setVisibility(View.VISIBLE);
            binding.option4.ivVip.setVisibility(View.VISIBLE);
            binding.option5.ivVip.setVisibility(View.VISIBLE);
        } else {
            binding.option1.ivVip.setVisibility(View.GONE);
            binding.option2.ivVip.setVisibility(View.GONE);
            binding.option3.ivVip.setVisibility(View.GONE);
            binding.option4.ivVip.setVisibility(View.GONE);
            binding.option5.ivVip.setVisibility(View.GONE);
        }

        binding.option1.tvCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCount(1);
            }
        });
        binding.option2.tvCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCount(2);
            }
        });
        binding.option3.tvCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCount(3);
            }
        });
        binding.option4.tvCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCount(4);
            }
        });
        binding.option5.tvCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCount(5);
            }
        });

        binding.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: selectedCount 3, channel VIP on, user not VIP: the VIP screen starts
                // and nothing is saved or reported. Count 1, or a VIP user, or the channel flag
                // off, falls through to save.
                if (selectedCount > 1 && VipConstant.getInstance().isChannelVipEnabled() && !VipConstant.getInstance().isVip()) {
                    VipBaseMainAty.start(mContext);
                    return;
                }
                // Saved before dismissing so the next opening of this sheet preselects the same
                // count in setupViews.
                VipConstant.getInstance().setVipMultiple(selectedCount);

                dismiss();
                // The sheet is dismissed first, then the caller is notified with the confirmed
                // count.
                callback.onCountSelected(selectedCount);
            }
        });

        // INVISIBLE rather than GONE keeps option1 aligned with the others while showing count 1
        // as free of the VIP badge. This runs after the visibility block, so it wins over VISIBLE.
        binding.option1.ivVip.setVisibility(View.INVISIBLE);
        // Restores the last confirmed count; it runs after all listeners are set so the initial
        // highlight matches selectedCount.
        selectCount(VipConstant.getInstance().getVipMultiple());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Evaluated each time the dialog starts rather than once in setupViews. The tip shows only
        // when channel VIP is enabled and the user is not VIP.
        if (VipConstant.getInstance().isChannelVipEnabled()) {
            binding.tvVipTip.setVisibility(VipConstant.getInstance().isVip() ? View.GONE : View.VISIBLE);
        } else {
            binding.tvVipTip.setVisibility(View.GONE);
        }
    }

    @Override
    public DialogDownloadingMultipleBinding createBinding(LayoutInflater inflater) {
        return DialogDownloadingMultipleBinding.inflate(inflater);
    }

    /**
     * Receives the confirmed count, already persisted via setVipMultiple, after the sheet has been
     * dismissed.
     */
    public interface MultipleDialogCallback {
        void onCountSelected(int count);
    }


}
