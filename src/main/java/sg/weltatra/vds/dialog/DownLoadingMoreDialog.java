/*
 * A bottom sheet with two action rows and a close row. Both action rows forward the tap to the
 * same caller listener and then dismiss, so the caller can tell them apart only by the clicked
 * view. The close row only dismisses. The damBanner flag picks which of two ad keys loads into the
 * sheet.
 */
package sg.weltatra.vds.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.databinding.DialogDownloadingMoreBinding;
import sg.weltatra.vds.language.LanguageUtil;

public class DownLoadingMoreDialog extends BaseSheetDialog<DialogDownloadingMoreBinding> {

    private final View.OnClickListener clickListener;
    private final boolean damBanner;
    private final boolean showExtraButton;

    public DownLoadingMoreDialog(@NonNull Context context, boolean damBanner, boolean showExtraButton, View.OnClickListener listener) {
        super(context);
        clickListener = listener;
        this.damBanner = damBanner;
        this.showExtraButton = showExtraButton;
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Same body as onConfirmClick: the listener receives the tapped view, so it must check the
     * view to know which row was chosen.
     */
    private void onExtraClick(View view) {
        clickListener.onClick(view);
        dismiss();
    }

    private void onConfirmClick(View view) {
        clickListener.onClick(view);
        dismiss();
    }

    @Override
    public void setupViews() {
        binding.deleteText.setText(LanguageUtil.getInstance().getString("050123"));
        binding.reloadText.setText(LanguageUtil.getInstance().getString("050531"));
        binding.closeText.setText(LanguageUtil.getInstance().getString("000013"));
        // Only the layout holding the extra option is hidden; the remaining rows keep their
        // handlers.
        if (!showExtraButton) {
            binding.reDownLayout.setVisibility(View.GONE);
        }

        binding.closeText.setOnClickListener(this::onCancelClick);

        // With a null listener the two action rows get no click handler at all, so tapping them
        // neither calls the listener nor dismisses; only the close row still works.
        if (null != clickListener) {
            binding.deleteText.setOnClickListener(this::onExtraClick);
            binding.reloadText.setOnClickListener(this::onConfirmClick);
        }
        // damBanner true loads "panelbannerad_dam", false loads "panelbannerad_dvm".
        loadAd(damBanner ? "panelbannerad_dam" : "panelbannerad_dvm");
    }

    @Override
    public DialogDownloadingMoreBinding createBinding(LayoutInflater inflater) {
        return DialogDownloadingMoreBinding.inflate(inflater);
    }

}
