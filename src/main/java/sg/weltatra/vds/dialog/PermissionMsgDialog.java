/*
 * Tells the user that a permission was denied and offers to open the app's system settings.
 * permissionType 1 uses the storage-denied icon and strings, and 2 uses the location-denied ones.
 * Both buttons dismiss the dialog, and only the tvMsg button opens settings.
 */
package sg.weltatra.vds.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseCommentDialog;
import sg.weltatra.vds.databinding.DialogPermissionmsgBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.PermissionPageUtils;

// 用于显示权限不足的提示对话框
public class PermissionMsgDialog extends BaseCommentDialog<DialogPermissionmsgBinding> {

    // 构造函数，初始化上下文和权限类型
    public PermissionMsgDialog(Context context, int permissionType) {
        super(context);

        this.permissionType = permissionType;
    }

    // 绑定视图方法，用于设置对话框内容
    @Override
    public void bindViews() {
        // 根据权限类型设置不同的对话框内容
        if (1 == this.permissionType) {
            // 存储权限不足的提示

            binding.ivFlag.setImageResource(R.drawable.icon_storage_permission_denied_flag);

            // tvOk carries the localized title text here; the tappable confirm action is tvMsg,
            // wired below.
            binding.tvOk.setText(LanguageUtil.getInstance().getString("010601"));

            binding.tvContent.setText(String.format(LanguageUtil.getInstance().getString("010602"), context.getString(R.string.app_name)));

            binding.tvCancle.setText(LanguageUtil.getInstance().getString("000011"));
            binding.tvMsg.setText(LanguageUtil.getInstance().getString("000010"));

        } else if (2 == this.permissionType) {
            // 位置权限不足的提示
            binding.ivFlag.setImageResource(R.drawable.icon_location_permission_denied_flag);

            binding.tvOk.setText(LanguageUtil.getInstance().getString("010501"));

            binding.tvContent.setText(String.format(LanguageUtil.getInstance().getString("010502"), context.getString(R.string.app_name)));

            // Cancel and confirm labels are the same for both types. Any type other than 1 or 2
            // sets no text or icon, but both buttons are still wired below.
            binding.tvCancle.setText(LanguageUtil.getInstance().getString("000011"));
            binding.tvMsg.setText(LanguageUtil.getInstance().getString("000010"));
        }

        // 设置取消按钮的点击事件
        binding.tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 设置确认按钮的点击事件
        binding.tvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the settings screen is opened, and no result
                // comes back to the caller.
                dismiss();
                // 打开应用设置界面
                PermissionPageUtils.getInstance(context).openAppSettings();
            }
        });
    }

    /**
     * Compared only against 1 and 2 in bindViews.
     */
    private final int permissionType;


    @Override
    public DialogPermissionmsgBinding createBinding(LayoutInflater inflater) {
        return DialogPermissionmsgBinding.inflate(inflater);
    }
}
