/*
 * Bottom sheet shown when a web page has nothing to download, offering four fixed social sites
 * besides the help link and close button. A caller passes the page URL and a NoDownLoadResCallback
 * through show8. Choosing a site dismisses the sheet and hands that site's address to the
 * callback, leaving navigation to the caller. The help link sends the same asynchronous feedback
 * report as WebNoDownLoadResDialog and closes without waiting.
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
import sg.weltatra.vds.databinding.DialogWebNoDownloadresources2Binding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.net.VdsApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.utils.LocationUtil;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;

/**
 * 无视频提示弹窗 - 更多下载站点 8
 */
public class WebNoDownLoadResMoreDialog extends BaseSheetDialog<DialogWebNoDownloadresources2Binding> implements View.OnClickListener {
    /**
     * Page address sent with feedback; the site buttons do not use it.
     */
    private final String url;
    /**
     * May be null, in which case openSite only dismisses.
     */
    private final NoDownLoadResCallback callback;
    public WebNoDownLoadResMoreDialog(@NonNull Context context, String url,NoDownLoadResCallback callback) {
        super(context);
        this.url = url;
        this.callback = callback;
    }

    /**
     * The parameter shadows the url field, so the callback receives the chosen site's address and
     * never the page URL. Dismissal comes before the callback, so the sheet is already closing
     * when the caller acts.
     */
    private void openSite(String url){
        dismiss();
        if (callback!=null){
            callback.onSelected(url);
        }
    }

    /**
     * Convenience factory; the Activity is used as the dialog context.
     */
    public static void show8(Activity activity,String url,NoDownLoadResCallback callback){
        new WebNoDownLoadResMoreDialog(activity,url,callback).show();
    }

    @Override
    public void setupViews() {
        // Requests the banner for placement key panelbannerad_na.
        loadAd("panelbannerad_na");
        binding.helpLink.setOnClickListener(this);
        binding.closeText.setOnClickListener(this);
        // The four site labels share onClick with the help and close links.
        binding.instagramText.setOnClickListener(this);
        binding.facebookText.setOnClickListener(this);
        binding.twitterText.setOnClickListener(this);
        binding.pinterestText.setOnClickListener(this);

        binding.titleText.setText(LanguageUtil.getInstance().getString("xz10021"));
        binding.helpLink.setText(LanguageUtil.getInstance().getString("xz10015"));
        binding.noResContent1.setText(LanguageUtil.getInstance().getString("xz10023"));
        binding.closeText.setText(LanguageUtil.getInstance().getString("000013"));
    }

    @Override
    public DialogWebNoDownloadresources2Binding createBinding(LayoutInflater inflater) {
        return DialogWebNoDownloadresources2Binding.inflate(inflater);
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_no_res_help_link){
            // Same payload as the single-site sheet: page URL, fixed content text, feedbackType 2,
            // country, and fixed version and product values.
            Map<String,String> params = new HashMap<>();
            params.put("url", url);
            params.put("content", "下载按钮不可用，上报网站");
            params.put("feedbackType", "2");
            params.put("version", "2.7.1");
            params.put("country", LocationUtil.getInstance().getCountry());
            params.put("Product_key", "gosave");
            // Runs on IO and delivers on the main thread; success and failure are only logged.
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
            // The toast and dismissal happen at once, regardless of the request's outcome.
            YToast.showLocalizedMessage("xz10031");
            dismiss();
        }else if (v.getId() == R.id.tv_close){
            dismiss();
        }else if (v.getId() == R.id.tv_web_instagram){
            // Each site branch passes a fixed address to openSite.
            openSite("https://www.instagram.com");
        }else if (v.getId() == R.id.tv_web_facebook){
            openSite("https://www.facebook.com");
        }else if (v.getId() == R.id.tv_web_twitter){
            openSite("https://www.twitter.com");
        }else if (v.getId() == R.id.tv_web_pinterest){
            openSite("https://www.pinterest.com");
        }
    }

    /**
     * Implemented by the caller of show8. It receives one of the four fixed site addresses when
     * the user picks a site.
     */
    public interface NoDownLoadResCallback{
        void onSelected(String url);
    }
}
