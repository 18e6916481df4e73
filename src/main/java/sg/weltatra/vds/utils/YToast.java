/*
 * Shows one custom-layout toast at a time. Every show path ends in showStyledMessage, which
 * inflates the text layout, fills it in, optionally reveals an icon and hands it to a toast from
 * createToast. The static currentToast is shared, so a new toast or cancel() first cancels the one
 * on screen. lastMessage and lastShowTime suppress identical text repeated within one second. The
 * localized variants first look the key up through LanguageUtil.
 */
package sg.weltatra.vds.utils;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ConvertUtils;

import org.schabi.newpipe.App;

import sg.weltatra.vds.R;
import sg.weltatra.vds.language.LanguageUtil;

/**
 * 弹出框
 */
public class YToast {
    /**
     * The only toast this class keeps a handle to; it is replaced on every createToast call.
     */
    private static Toast currentToast;
    /**
     * Offsets passed to setGravity together with BOTTOM; an offsetY of 0 is replaced by 100dp on
     * the next show, so 0 cannot be kept as a value.
     */
    public static int offsetX, offsetY;
    /**
     * Starts empty, so the first non-empty message never matches the duplicate check.
     */
    static String lastMessage = "";
    static long lastShowTime;


    /**
     * 取消现在显示的 Toast
     */
    public static void cancel() {
        // createToast cancels whatever is showing and leaves a new, unshown toast in currentToast,
        // which is then cancelled too.
        Toast toast = createToast(App.getApp().getApplicationContext());

        if (toast != null)
            toast.cancel();
    }

    /**
     * 取消之前的 Toast 并创建新的 Toast
     */
    private static Toast createToast(Context context) {
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
        currentToast = new Toast(context);

        return currentToast;
    }

    public static void showMessage(String message) {
        showStyledMessage(message, 0, 0);
    }

    /**
     * 显示通用样式的Toast，1秒内相同内容不重复显示
     *
     * @param type     0:不带icon  1:显示iv_msg_icon1   2:显示iv_msg_icon
     * @param duration 大于0时在该毫秒数后取消
     */
    public static void showStyledMessage(String message, int type, long duration) {
        if (TextUtils.isEmpty(message))
            return;

        try {
            // Example: showing "Saved" at t=0 and again at t=800 ms returns early; at t=1200 ms it
            // shows, and lastShowTime moves to 1200.
            if (lastMessage.equals(message) &&
                    (System.currentTimeMillis() - lastShowTime < 1 * 1000))
                return;

            // Recorded before inflating, so a failure later in the try still counts as a show for
            // the duplicate check.
            lastMessage = message;
            lastShowTime = System.currentTimeMillis();

            View view = LayoutInflater.from(App.getApp()).inflate(R.layout.toast_text_layout1, null);
            TextView tvMessage = view.findViewById(R.id.tv_message);

            //解析html文本
            if (message.contains("<") && message.contains(">"))
                tvMessage.setText(Html.fromHtml(message));
            else
                tvMessage.setText(message);

            // Any type other than 1 or 2 leaves both icons as the layout defines them.
            if (type == 2)
                view.findViewById(R.id.iv_msg_icon).setVisibility(View.VISIBLE);
            else if (type == 1)
                view.findViewById(R.id.iv_msg_icon1).setVisibility(View.VISIBLE);

            Toast toast = createToast(App.getApp().getApplicationContext());

            // Set lazily and kept in the static field, so later calls reuse the 100dp value.
            if (offsetY == 0)
                offsetY = ConvertUtils.dp2px(100f);

            toast.setGravity(Gravity.BOTTOM, offsetX, offsetY);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();

            // The delayed cancel targets this toast instance, so a positive duration can only end
            // it early, never extend it.
            if (duration > 0)
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                    }
                }, duration);
        } catch (Exception e) {
            // Any failure in inflating or showing is printed and swallowed, so callers never see
            // an exception.
            e.printStackTrace();
        }
    }


    /**
     * 显示本地化文本
     */
    public static void showLocalizedMessage(String key) {
        showLocalizedStyledMessage(key, 0);
    }

    /**
     * 显示本地化文本
     *
     * @param type 0:不带icon  1:显示iv_msg_icon1   2:显示iv_msg_icon
     */
    public static void showLocalizedStyledMessage(String key, int type) {
        // If the lookup yields null or empty text, the isEmpty check in showStyledMessage drops it
        // and nothing is shown.
        showStyledMessage(LanguageUtil.getInstance().getString(key), type, 0);
    }
}
