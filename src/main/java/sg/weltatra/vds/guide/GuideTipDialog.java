/*
 * Shows a guide dialog of six localized tip titles and texts whose close button counts down five
 * seconds before it is restyled and enabled. open() builds and shows the dialog, then reports a
 * load event. bindViews fills each label from LanguageUtil and starts a background countdown
 * through Rx2Util that posts each remaining second onto the button. When the countdown returns,
 * the button gets its active look. Pressing the button dismisses the dialog, reports a close
 * event, then forwards the click to the caller's listener if there is one.
 */
package sg.weltatra.vds.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseCommentDialog;
import sg.weltatra.vds.databinding.DialogGuideBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;

public class GuideTipDialog extends BaseCommentDialog<DialogGuideBinding> {
    /**
     * Kept only to load the active button background once the countdown finishes.
     */
    private final Context context;
    /**
     * May be null; the close handler checks it before forwarding the click.
     */
    private final View.OnClickListener listener;

    public GuideTipDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Shows the dialog first, then reports the load event, so each opened dialog logs one event.
     */
    public static void open(Context context, View.OnClickListener listener) {
        new GuideTipDialog(context, listener).show();
        DataCollectionTool.report("home_download_guide_load", null);
    }

    @Override
    public void bindViews() {

        binding.tvTip1.setText(LanguageUtil.getInstance().getString("xz10003"));
        binding.tvTip1Content.setText(LanguageUtil.getInstance().getString("xz10004"));

        binding.tvTip2.setText(LanguageUtil.getInstance().getString("xz10005"));
        binding.tvTip2Content.setText(LanguageUtil.getInstance().getString("xz10006"));

        binding.tvTip3.setText(LanguageUtil.getInstance().getString("xz10007"));
        binding.tvTip3Content.setText(LanguageUtil.getInstance().getString("xz10008"));

        binding.tvTip4.setText(LanguageUtil.getInstance().getString("xz10009"));
        binding.tvTip4Content.setText(LanguageUtil.getInstance().getString("xz100010"));

        binding.tvTip5.setText(LanguageUtil.getInstance().getString("xz100011"));
        binding.tvTip5Content.setText(LanguageUtil.getInstance().getString("xz100012"));

        binding.tvTip6.setText(LanguageUtil.getInstance().getString("xz100013"));
        binding.tvTip6Content.setText(LanguageUtil.getInstance().getString("xz100014"));

        final String label = LanguageUtil.getInstance().getString("000013");
        // Starts at five to match the counter in the background task, which posts each later
        // value.
        binding.closeText.setText(label + "(5)");
        // Count down five seconds before the close button becomes enabled
        Rx2Util.runOnIo(new SingleCall<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Trace: sleep, decrement, then post, so the button reads (4), (3), (2), (1) a
                // second apart; at 0 the loop breaks before posting, leaving the final text to
                // onSuccess.
                int time = 5;
                do {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt only cuts that second short; the count still goes down, so
                        // the loop still ends after five passes.
                        e.printStackTrace();
                    }
                    time--;

                    if (time == 0) {
                        break;
                    }

                    // Copied into a final local because the anonymous Runnable cannot capture the
                    // changing loop variable.
                    final int t = time;
                    // Posted through the view so the text change runs on the UI thread, not on the
                    // thread running call().
                    binding.closeText.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.closeText.setText(label + "(" + t + ")");
                        }
                    });
                } while (true);


                return true;
            }

            @Override
            public void onSuccess(Boolean success) {
                // call() returns true on every path, so this branch is the normal end of the
                // countdown: the count suffix is dropped and the button gets its active
                // background, white text and enabled state.
                if (success) {
                    binding.closeText.setText(label);
                    binding.closeText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_btn_ok_bg));
                    binding.closeText.setTextColor(0xFFFFFFFF);
                    binding.closeText.setEnabled(true);
                }
            }
        });
        binding.closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before reporting and forwarding, so the listener runs after the dialog
                // is gone.
                GuideTipDialog.this.dismiss();
                DataCollectionTool.report("home_download_guide_close", null);
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    @Override
    public DialogGuideBinding createBinding(LayoutInflater inflater) {
        return DialogGuideBinding.inflate(inflater);
    }

    @Override
    public boolean isCancelable() {
        // Returning false reports the dialog as not cancelable; inside this class, the close
        // button's handler is what dismisses it.
        return false;
    }
}
