/*
 * Callback for dialog clicks that passes the tapped view together with an untyped data object.
 */
package sg.weltatra.vds.dialog;

import android.view.View;

/**
 * 对话框点击事件接口
 * 用于处理对话框控件的点击事件
 */
public interface OnDialogClicklistener {
    void onDialogClick(View view, Object data);
}
