/*
 * Hides, shows and detects the soft keyboard. Hiding goes through InputMethodManager with the
 * window token of a focused or decor view, and does nothing when there is no view or token.
 * Keyboard detection compares the visible display frame with the decor height. It adds the
 * navigation bar height so that a bar is not mistaken for a keyboard.
 */
package sg.weltatra.vds.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {

    /**
     * 获取InputMethodManager，隐藏软键盘用
     */
    private static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    /**
     * 获取底部导航栏高度
     * 若虚拟按键未显示则返回0
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static int getNavigationBarHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        //真实屏幕高度与可用高度之差即为导航栏高度
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // Example: real height 2400 and usable height 2280 give a 120 pixel bar; equal heights
        // give 0.
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        }
        return 0;
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboardInActivity(Context context) {
        if (context == null) {
            return;
        }
        // The context must be an Activity or the cast throws ClassCastException; peekDecorView can
        // return null, in which case nothing is hidden.
        hideSoftInput(context, ((Activity) context).getWindow().peekDecorView());
    }

    /**
     * 隐藏键盘
     *
     * @param view    键盘获取焦点的视图
     */
    public static void hideSoftInput(Context context, View view) {
        if (view != null && view.getWindowToken() != null) {
            getInputMethodManager(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public static void hideDialogSoftInput(Context context, Dialog dialog) {
        if (dialog != null && dialog.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED, as
            // showSoftInput2 does.
            imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 判断键盘是否正在显示
     *
     * @return true  键盘正在显示
     */
    public static boolean isKeyboardShowing(Activity activity) {
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        Rect r = new Rect();
        //获取屏幕的可用区域大小（屏幕高度 - 状态栏高度 = 可用显示区域高度）
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //可见区域底部加导航栏高度小于屏幕高度的2/3，则认为已经弹出键盘
        return (screenHeight * 2 / 3 > r.bottom + getNavigationBarHeight(activity));
    }

    public static void showSoftInput2(Context context, View view) {
        getInputMethodManager(context).showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

}
