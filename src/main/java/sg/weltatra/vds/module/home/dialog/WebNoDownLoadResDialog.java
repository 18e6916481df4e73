/*
 * Bottom sheet shown when a web page has nothing to download, with localized explanation text, a
 * help link and a close button. show7 creates and shows it for a page URL, which is kept only to
 * be sent in the feedback report. The help link posts that report asynchronously and closes the
 * sheet at once, without waiting for the server.
 */
package sg.weltatra.vds.module.home.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.databinding.DialogWebNoDownloadresourcesBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.net.VdsApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.utils.LocationUtil;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;

/**
 * 无视频提示弹窗 7
 */
public class WebNoDownLoadResDialog extends BaseSheetDialog<DialogWebNoDownloadresourcesBinding> implements View.OnClickListener {
    /**
     * Page address reported in the feedback request; it is never displayed.
     */
    private final String url;
    public WebNoDownLoadResDialog(@NonNull Context context,String url) {
        super(context);
        this.url = url;
    }

    /**
     * Convenience factory; the Activity serves as the dialog context.
     */
    public static void show7(Activity activity,String url){
        new WebNoDownLoadResDialog(activity,url).show();
    }

    @Override
    public void setupViews() {
        // Requests the banner for placement key panelbannerad_nd.
        loadAd("panelbannerad_nd");
        binding.helpLink.setOnClickListener(this);
        binding.closeText.setOnClickListener(this);
        binding.titleText.setText(LanguageUtil.getInstance().getString("xz10011"));
        binding.noResContent1.setText(LanguageUtil.getInstance().getString("xz10012"));
        binding.noResContent2.setText(LanguageUtil.getInstance().getString("xz10013"));
        binding.noResContent3.setText(LanguageUtil.getInstance().getString("xz10014"));
        binding.noResContent4.setText(LanguageUtil.getInstance().getString("xz10017"));
        binding.helpLink.setText(LanguageUtil.getInstance().getString("xz10015"));
        binding.closeText.setText(LanguageUtil.getInstance().getString("000013"));
    }

    @Override
    public DialogWebNoDownloadresourcesBinding createBinding(LayoutInflater inflater) {
        return DialogWebNoDownloadresourcesBinding.inflate(inflater);
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_no_res_help_link){
            // Feedback parameters: the page URL, a fixed content text, feedbackType 2 and the
            // detected country, plus fixed version and product values.
            Map<String,String> params = new HashMap<>();
            params.put("url", url);
            params.put("content", "下载按钮不可用，上报网站");
            params.put("feedbackType", "2");
            params.put("version", "2.7.1");
            params.put("country", LocationUtil.getInstance().getCountry());
            params.put("Product_key", "gosave");
            // The request runs on an IO thread and delivers results on the main thread. Both
            // outcomes are only logged, so the user sees no error if it fails.
            VdsApiClient.getInstance().getApiService().feedBack(params)
                    .compose(RxHelper.ioToMainTransformer())
                    .subscribe(new BaseObserver<BaseResponseData<Boolean>>() {
                        @Override
                        public void onFailure(Throwable e, int code, String message) {
                            YLog.error("Feedback error");
                        }
                        @Override
                        public void onSuccess(BaseResponseData<Boolean> data) {
                            YLog.debug("Feedback success");
                        }
                    });
            // The confirmation toast and the dismissal run right after subscribing, before any
            // response arrives.
            YToast.showLocalizedMessage("xz10031");
            dismiss();
        }else if (v.getId() == R.id.tv_close){
            dismiss();
        }
    }
}
