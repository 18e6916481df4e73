/*
 * Shows a bottom sheet with the outcome of an invite-code redemption and reports that outcome to
 * analytics. The caller passes a state code, the invite code and a dismiss listener, and
 * setupViews picks the icon, text and buttons from that state when the sheet is built. Only the
 * success state shows the link view, which opens H5Activity. Only success and failure send a
 * report; the timeout state shows its message without one. The supplied listener is called by
 * hand, with a null dialog, and only on the success paths.
 */
package sg.weltatra.vds.module.home.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.Map;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.databinding.DialogBottomInviteBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.home.H5Activity;
import sg.weltatra.vds.vip.VipConstant;

public class InviteRewardDialog extends BaseSheetDialog<DialogBottomInviteBinding> {
    // 1 成功 0 失败 2 超时
    private final int rewardState;
    private String inviteCode;
    private final DialogInterface.OnDismissListener dismissListener;
    /**
     * Shared by all instances and read when the success text is built, so changing it before
     * showing changes the day count; with 2, the localized format's placeholder is filled with 2.
     */
    public static int rewardDays = 2;

    public InviteRewardDialog(@NonNull Context context, int rewardState, String inviteCode, DialogInterface.OnDismissListener dismissListener) {
        super(context);
        this.rewardState = rewardState;
        this.inviteCode = inviteCode;
        this.dismissListener = dismissListener;
    }

    /**
     * Sends one invite_code_redemption event with three string values: the success flag, the
     * invite code as given, and the VIP status read at the moment of reporting.
     */
    private void reportResult(boolean isSuccess) {
        Map<String, String> extraKeyValue = new ArrayMap<>();
        extraKeyValue.put("isSuccess", String.valueOf(isSuccess));
        extraKeyValue.put("inviteCode", inviteCode);
        extraKeyValue.put("vipState", String.valueOf(VipConstant.getInstance().isVip()));

        DataCollectionTool.report("invite_code_redemption", extraKeyValue);
    }

    /**
     * Builds the sheet and shows it at once; no reference is kept, so afterwards the sheet is
     * reached only through its own callbacks.
     */
    public static void show5(Context context, int rewardState, String inviteCode, DialogInterface.OnDismissListener dismissListener) {
        InviteRewardDialog tipDialog = new InviteRewardDialog(context, rewardState, inviteCode, dismissListener);
        tipDialog.show();
    }

    @Override
    public void setupViews() {
        // A state other than 1, 0 or 2 matches no case, so the icon and tip keep their layout
        // defaults and no report is sent.
        switch (rewardState) {
            case 1:
                binding.ivState.setImageResource(R.drawable.ico_invite_success);
                binding.tvTip.setText(String.format(LanguageUtil.getInstance().getString("yq10032"), rewardDays));
                binding.viewLink.setVisibility(View.VISIBLE);
                binding.tvTip2.setText(LanguageUtil.getInstance().getString("yq10033"));
                binding.viewLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is called directly with null rather than through the
                        // dialog, so it must accept a null DialogInterface; it runs before the web
                        // page is opened.
                        dismiss();
                        dismissListener.onDismiss(null);
                        H5Activity.start(getContext(), 1);
                    }
                });
                reportResult(true);
                break;
            case 0:
                binding.ivState.setImageResource(R.drawable.ico_invite_failed);
                binding.tvTip.setText(LanguageUtil.getInstance().getString("yq10035"));
                reportResult(false);
                break;
            case 2:
                binding.ivState.setImageResource(R.drawable.ico_invite_time_out);
                binding.tvTip.setText(LanguageUtil.getInstance().getString("yq10036"));
                break;
        }

        binding.btnClose.setText(LanguageUtil.getInstance().getString("000013"));
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InviteRewardDialog.this.dismiss();
                // Only the success state notifies the caller on close; failed and timed-out sheets
                // close without calling the listener.
                if (rewardState == 1)
                    dismissListener.onDismiss(null);
            }
        });
    }

    @Override
    public DialogBottomInviteBinding createBinding(LayoutInflater inflater) {
        return DialogBottomInviteBinding.inflate(inflater);
    }

}
