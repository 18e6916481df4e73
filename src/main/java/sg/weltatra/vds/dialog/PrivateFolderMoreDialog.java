/*
 * A bottom-sheet menu for the private folder. Each row reports a fixed int to the caller's
 * callback and then dismisses: -1 for close, 1 for multi-select, 2 for change password, 3 for
 * sort. Mode 2 hides the sort row together with its icon and divider. The rows are labelled with
 * localized strings, and the "panelbannerad_pfm" ad is loaded into the sheet.
 */
package sg.weltatra.vds.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.databinding.DialogPrivateFolderMoreBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.IConstantCallBack;

/**
 * 私有文件夹更多操作对话框
 */
public class PrivateFolderMoreDialog extends BaseSheetDialog<DialogPrivateFolderMoreBinding> {

    /**
     * May be null; every handler checks it and still dismisses the sheet.
     */
    private final IConstantCallBack callback;
    /**
     * Only the value 2 changes behaviour; any other value shows all rows.
     */
    private final int mode; // 模式：为 2 时隐藏排序选项

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param mode     模式
     * @param callback 回调接口
     */
    public PrivateFolderMoreDialog(@NonNull Context context, int mode, IConstantCallBack callback) {
        super(context);
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public DialogPrivateFolderMoreBinding createBinding(LayoutInflater inflater) {
        return DialogPrivateFolderMoreBinding.inflate(inflater);
    }


    /**
     * 取消按钮点击事件
     */
    private void onDismissClick(View v) {
        // Dismissing through the close row reports -1, so the caller can tell it apart from the
        // option codes 1, 2 and 3.
        if (callback != null) {
            callback.onIntValue(-1); // -1 表示取消
        }
        dismiss();
    }

    /**
     * 选项1：多选选择按钮点击事件
     */
    private void onFirstOptionClick(View v) {
        if (callback != null) {
            callback.onIntValue(1); // 1 表示多选选择
        }
        dismiss();
    }

    /**
     * 选项2：更改密码按钮点击事件
     */
    private void onSecondOptionClick(View v) {
        if (callback != null) {
            callback.onIntValue(2); // 2 表示更改密码
        }
        dismiss();
    }

    /**
     * 选项3：排序按钮点击事件（mode 为 2 时隐藏）
     */
    private void onThirdOptionClick(View v) {
        if (callback != null) {
            callback.onIntValue(3); // 3 表示排序
        }
        dismiss();
    }

    @Override
    public void setupViews() {
        // 设置按钮点击事件
        binding.tvClose.setOnClickListener(this::onDismissClick);
        binding.tvMultiSelect.setOnClickListener(this::onFirstOptionClick);
        binding.tvChangePassword.setOnClickListener(this::onSecondOptionClick);
        binding.tvSequence.setOnClickListener(this::onThirdOptionClick);

        // The text, divider and icon are hidden together so no leftover line or icon remains where
        // the sort row was. Its click handler stays set but cannot be tapped while GONE.
        if (mode == 2) {
            binding.tvSequence.setVisibility(View.GONE);
            binding.vSequenceLine.setVisibility(View.GONE);
            binding.ivSequenceIcon.setVisibility(View.GONE);
        }

        // 设置按钮文本
        binding.tvClose.setText(LanguageUtil.getInstance().getString("000013"));
        binding.tvMultiSelect.setText(LanguageUtil.getInstance().getString("070501"));
        binding.tvChangePassword.setText(LanguageUtil.getInstance().getString("070502"));
        binding.tvSequence.setText(LanguageUtil.getInstance().getString("070503"));

        // Loaded after the texts are set, using a fixed ad key for this menu.
        loadAd("panelbannerad_pfm");
    }
}
