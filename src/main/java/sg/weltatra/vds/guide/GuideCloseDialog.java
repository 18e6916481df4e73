/*
 * Shows a guide dialog in one of three modes picked by the constructor's type: 1 for a
 * download-guide step, 2 for a pop-up guide that then opens YouTube or resets the tabs, and 3 for
 * a message guide. The static show helpers build each mode, and bindViews sets the texts, the
 * button layout and the OK handler. OK dismisses the dialog, reports an analytics event, tells the
 * optional DismissListener true and posts a HomeEvent. Only type 1 shows a cancel button, which
 * tells the listener false.
 */
package sg.weltatra.vds.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.schabi.newpipe.App;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseCommentDialog;
import sg.weltatra.vds.bean.event.HomeEvent;
import sg.weltatra.vds.bean.event.VDSMessageEvent;
import sg.weltatra.vds.databinding.DialogGuideCloseBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.webtab.TabManager;

public class GuideCloseDialog extends BaseCommentDialog<DialogGuideCloseBinding> {
    /**
     * Public, and also settable through setDismissListener; when null, OK and cancel only dismiss
     * the dialog.
     */
    public DismissListener dismissListener;
    private final int type;
    /**
     * Step number sent with the type 1 finish event; the boolean constructor sets it to -1.
     */
    private int guideStep;
    private boolean openYoutube;
    private String guideMessage;

    /**
     * Type 2 constructor; on OK, openYoutube chooses between opening the YouTube mobile site and
     * resetting tabs to home.
     */
    public GuideCloseDialog(@NonNull Context context, int type,boolean openYoutube) {
        super(context);
        this.type = type;
        this.openYoutube=openYoutube;
        guideStep = -1;
    }

    /**
     * Type 1 constructor; guideStep is read only by the type 1 analytics report.
     */
    public GuideCloseDialog(@NonNull Context context, int type, int guideStep) {
        super(context);
        this.type = type;
        this.guideStep = guideStep;
    }

    /**
     * Type 3 constructor; guideStep stays at its default 0 and openYoutube stays false, and type 3
     * reads neither.
     */
    public GuideCloseDialog(@NonNull Context context, int type,String guideMessage) {
        super(context);
        this.type=type;
        this.guideMessage=guideMessage;
    }

    /**
     * Returns false in every mode, so any cancel handling the base dialog bases on this treats the
     * dialog as non-cancelable.
     */
    @Override
    public boolean isCancelable() {
        return false;
    }

    /**
     * Type 1: the listener learns whether OK (true) or cancel (false) closed the dialog.
     */
    public static void showDownloadGuide(Context context, int guideStep,DismissListener listener){
        GuideCloseDialog dialog1 = new GuideCloseDialog(context, 1,guideStep);
        dialog1.setDismissListener(listener);
        dialog1.show();
    }
    /**
     * Type 2 with no listener; audioClick becomes openYoutube.
     */
    public static void showPopupGuide(Context context,boolean audioClick){
        GuideCloseDialog dialog1 = new GuideCloseDialog(context, 2,audioClick);
        dialog1.show();
    }
    /**
     * Type 3 always clears Constant.paused when closed, and only OK can close it because cancel is
     * hidden for this type.
     */
    public static void showMessageGuide(Context context,String string){
        GuideCloseDialog dialog1 = new GuideCloseDialog(context, 3,string);
        dialog1.setDismissListener(new DismissListener() {
            @Override
            public void onDismiss(boolean needEnter) {
                Constant.paused=false;
            }
        });
        dialog1.show();
    }

    @Override
    public void bindViews() {

        // Types other than 1, 2 and 3 keep the layout's own title and text.
        if (type == 1) {
            binding.title.setText(LanguageUtil.getInstance().getString("xz1000123"));
            binding.firstText.setText(LanguageUtil.getInstance().getString("xz1000124"));
        } else if (type == 2) {
            binding.title.setText(LanguageUtil.getInstance().getString("xz1000126"));
            binding.firstText.setText(LanguageUtil.getInstance().getString("xz1000127"));
        }else if (type == 3) {
            binding.title.setText(LanguageUtil.getInstance().getString("xz1000123"));
            binding.firstText.setText(LanguageUtil.getInstance().getString("xz1000130"));
        }

        // Default OK label, replaced just below for type 1.
        binding.okText.setText(LanguageUtil.getInstance().getString("000020"));
        // Type 1 splits the row into two equal-weight buttons (width 0, weight 1). It swaps
        // backgrounds so cancel gets the OK style and OK gets the cancel style with black text.
        // The cast requires the button's layout params to be LinearLayout ones.
        if (type == 1) {
            binding.cancelText.setVisibility(View.VISIBLE);
            binding.cancelText.setBackgroundResource(R.drawable.shape_btn_ok_bg);

            binding.okText.setText(LanguageUtil.getInstance().getString("xz1000125"));
            binding.okText.setBackgroundResource(R.drawable.shape_btn_cancel_bg);
            binding.okText.setTextColor(App.getApp().getResources().getColor(R.color.black));
            LinearLayout.LayoutParams okLayoutParams = (LinearLayout.LayoutParams) binding.okText.getLayoutParams();
            okLayoutParams.weight = 1;
            okLayoutParams.width = 0;

            binding.cancelText.setText(LanguageUtil.getInstance().getString("000011"));
            binding.cancelText.setOnClickListener(this::onCancelClicked);
        } else {
            // Other types hide cancel and give OK a fixed 148 dp width with weight 0, so it does
            // not stretch across the row.
            binding.cancelText.setVisibility(View.GONE);
            binding.okText.setTextColor(App.getApp().getResources().getColor(R.color.white));
            LinearLayout.LayoutParams okLayoutParams = (LinearLayout.LayoutParams) binding.okText.getLayoutParams();
            okLayoutParams.weight = 0;
            okLayoutParams.width = ConvertUtils.dp2px(148);
            binding.okText.setBackgroundResource(R.drawable.shape_btn_ok_bg);
        }
        binding.okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports the type's analytics event, runs the type 2
                // navigation, tells the listener true, and posts HomeEvent(4) for every type.
                dismiss();
                if (type == 1) {
                    Map m =new HashMap();
                    m.put("guideStep","" + guideStep);
                    DataCollectionTool.report("download_guide_Finish",m);
                } else if (type == 2) {
                    DataCollectionTool.report("download_guide_pop_up_OK",null);
                    // Posts a VDSMessageEvent with code 1001 and the YouTube mobile address;
                    // otherwise resets the tabs to home.
                    if(openYoutube){
                        EventBus.getDefault().post(new VDSMessageEvent(1001,"https://m.youtube.com"));
                    }else{
                        TabManager.getInstance().resetToHome();
                    }
            }else if (type == 3) {
                    Map m =new HashMap();
                    // String concatenation turns a null message into the text "null" instead of
                    // failing.
                    m.put("guideMsg",""+ guideMessage);
                    DataCollectionTool.report("download_guide_pop_up_OK",m);
                }
                if (dismissListener != null) {
                    dismissListener.onDismiss(true);
                }
                EventBus.getDefault().post(new HomeEvent(4));
            }
        });
    }

    /**
     * Wired only for type 1, the only type that shows cancel; tells the listener false and posts
     * no events.
     */
    private void onCancelClicked(View v) {
        dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss(false);
        }
    }

    @Override
    public DialogGuideCloseBinding createBinding(LayoutInflater inflater) {
        return DialogGuideCloseBinding.inflate(inflater);
    }

    /**
     * needEnter is true when OK closes the dialog and false when cancel does.
     */
    public interface DismissListener {
        void onDismiss(boolean needEnter);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
