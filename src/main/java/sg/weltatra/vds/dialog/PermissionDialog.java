/*
 * Explains why the app needs location or storage access before the request goes ahead. The title,
 * icon and content for the given EnumPermission are set, and a matching "Show" event is reported
 * when the views are bound. Tapping OK dismisses, calls confirm() on the permission checker, and
 * reports the matching "Ok" event. This code offers no decline button.
 */
package sg.weltatra.vds.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseCommentDialog;
import sg.weltatra.vds.bean.EnumPermission;
import sg.weltatra.vds.databinding.DialogPermissionBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.language.LanguageUtil;
import sg.evsarix.vds_library.vinterface.IUserCheckPermission;

// 权限对话框类，用于显示权限请求
public class PermissionDialog extends BaseCommentDialog<DialogPermissionBinding> {


    // 构造函数，初始化上下文和权限管理器
    public PermissionDialog(Context context, EnumPermission permission, IUserCheckPermission permissionChecker) {
        super(context);
        this.permission = permission;

        this.permissionChecker = permissionChecker;
    }

    // 确认按钮点击事件的处理方法
    private void onOkClick(View view) {
        // 关闭对话框并确认权限
        dismiss();
        // confirm() runs after dismiss and before the analytics event. Enum values other than
        // LOCATION and STORAGE confirm without reporting anything.
        permissionChecker.confirm();
        switch (permission) {
            case LOCATION:
                DataCollectionTool.reportSimpleEvent("local_Ok");
                break;
            case STORAGE:
                DataCollectionTool.reportSimpleEvent("storage_Ok");
                break;
        }
    }

    // 绑定视图方法，用于设置对话框内容
    @Override
    public void bindViews() {
        // The app name is inserted into the localized content string through String.format, so
        // that string is expected to contain a format placeholder.
        String appName = context.getString(R.string.app_name);
        // 根据权限类型设置不同的对话框内容
        switch (permission) {
            case LOCATION:
                binding.tvTitle.setText(LanguageUtil.getInstance().getString("010401"));
                binding.okText.setText(LanguageUtil.getInstance().getString("000010"));
                binding.ivFlag.setImageResource(R.drawable.icon_permission_request_location_flag);
                binding.tvContent.setText(String.format(LanguageUtil.getInstance().getString("010402"), appName));
                DataCollectionTool.reportSimpleEvent("local_Show");
                break;
            case STORAGE:
                binding.tvTitle.setText(LanguageUtil.getInstance().getString("010301"));
                binding.okText.setText(LanguageUtil.getInstance().getString("000010"));
                binding.ivFlag.setImageResource(R.drawable.icon_permission_request_storage_flag);
                binding.tvContent.setText(String.format(LanguageUtil.getInstance().getString("010302"), appName));
                DataCollectionTool.reportSimpleEvent("storage_Show");
                break;
        }

        // 设置确认按钮的点击事件
        binding.okText.setOnClickListener(this::onOkClick);
    }


    /**
     * Set once in the constructor and read by both bindViews and onOkClick.
     */
    private final EnumPermission permission;
    private final IUserCheckPermission permissionChecker;


    @Override
    public DialogPermissionBinding createBinding(LayoutInflater inflater) {
        return DialogPermissionBinding.inflate(inflater);
    }
}
