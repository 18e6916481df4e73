/*
 * One shared loading dialog, shown and closed only through static methods. A new dialog is created
 * and shown only when none is current, so calls made while one is showing are ignored until
 * dismissCurrent clears it. Each show posts a timeout on the dialog's handler, 20000 ms unless a
 * custom delay is given. When the timeout fires it calls the optional callback and then
 * dismissCurrent. The dialog cannot be cancelled and ignores the back key.
 */
package sg.weltatra.vds.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseCommentDialog;
import sg.weltatra.vds.databinding.DialogProgressBinding;

public class ProgressDialog extends BaseCommentDialog<DialogProgressBinding> {

    /**
     * The single current dialog; it is set by showInternal and reset to null only by
     * dismissCurrent.
     */
    private static ProgressDialog instance;

    /**
     * The no-argument Handler binds to the creating thread's Looper, so the dialog must be created
     * on a thread that has one, normally the main thread.
     */
    private final Handler handler = new Handler();

    // 超时回调接口
    public interface ITimeoutCallback {
        void onTimeout();
    }

    private ITimeoutCallback timeoutCallback = null;

    /**
     * The callback runs before the dialog is closed; dismissCurrent also clears the instance so a
     * later show can create a new one.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (timeoutCallback != null) {
                timeoutCallback.onTimeout();
            }
            ProgressDialog.dismissCurrent();
        }
    };

    private final String message;

    private ProgressDialog(Context context, String message) {
        super(context);

        this.message = message;

    }

    /**
     * Removes the pending timeout first so it cannot fire against a closed dialog. Exceptions from
     * dismiss are printed and swallowed, and the static instance is cleared even if dismissing
     * failed or the dialog was not showing.
     */
    public static void dismissCurrent() {
        if (null != instance) {
            instance.handler.removeCallbacks(instance.timeoutRunnable);
            if (instance.isShowing()) {
                try {
                    instance.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        instance = null;
    }

    public static void showDefault(Context context) {
        showWithCallback(context, null, null);
    }



    public static void showWithMessage(Context context, String message) {
        showWithCallback(context, message, null);
    }

    public static void showWithCallback(Context context, String message, ITimeoutCallback callback) {
        // The default timeout is 20000 ms, which is 20 seconds.
        showInternal(context, message, callback, true, 20000);
    }

    // 自定义超时时间
    public static void showWithTimeout(Context context, String message, ITimeoutCallback callback,
                                       long timeoutMillis) {
        showInternal(context, message, callback, true, timeoutMillis);
    }

    public static void showInternal(Context context, String message, ITimeoutCallback callback,
                                    boolean withTimeout, long timeoutMillis) {
        // If a dialog is already current, this call does nothing, and its message and timeout
        // callback are dropped.
        if (instance != null) return;
        instance = new ProgressDialog(context, message);
        instance.show();

        // The callback and the timeout are set after show(), on the instance just created.
        instance.timeoutCallback = callback;
        // Every public wrapper passes true. Only a direct call with false leaves the dialog up
        // until dismissCurrent is called.
        if (withTimeout) {
            instance.handler.postDelayed(instance.timeoutRunnable, timeoutMillis);
        }
    }

    @Override
    public void bindViews() {
        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_progress);
        operatingAnim.setInterpolator(new LinearInterpolator());

        // The spinning animation from R.anim.dialog_progress uses a linear interpolator, giving a
        // constant rotation speed.
        binding.progressBar.startAnimation(operatingAnim);

        // A null message keeps the text defined in the layout.
        if (null != this.message) binding.contentTv.setText(this.message);
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    /**
     * Overridden with an empty body so the back key does not close the dialog; dismissCurrent or
     * the timeout must close it.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public DialogProgressBinding createBinding(LayoutInflater inflater) {
        return DialogProgressBinding.inflate(inflater);
    }
}
