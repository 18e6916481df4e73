/*
 * Bottom sheet showing a two-image banner carousel with captions and two buttons. showIfNeeded
 * opens it only while the shared preference vds_ytb_sub_link is false. Only the close button sets
 * that flag, so confirming with OK lets the sheet appear again on a later call. setupViews defers
 * banner setup until the banner view has been laid out, computes bannerHeight from the screen
 * width, and only then builds the adapter, which reads that height for every page.
 */
package sg.weltatra.vds.module.home.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.schabi.newpipe.App;

import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.bean.event.HomeEvent;
import sg.weltatra.vds.databinding.DialogBottomYtbSubLinkBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.vip.activity.banner.MyBannerImageAdapter;
import sg.weltatra.vds.vip.activity.banner.MyBannerImageHolder;

public class SubscriptionDialog extends BaseSheetDialog<DialogBottomYtbSubLinkBinding> {
    /**
     * Pixel height of each banner image. It is zero until the posted runnable in setupViews sets
     * it, which happens before setupBanner is called.
     */
    private int bannerHeight;



    public SubscriptionDialog(@NonNull Context context) {
        super(context);
    }


    private void setupBanner() {
        // Indicator dot size: 6dp converted to pixels.
        int spacing = ConvertUtils.dp2px(6f);
        List<String> mData = new ArrayList<>();
        // Captions are looked up by banner position, so this list needs one entry per image in
        // mData. Both entries use the same key pro10002.
        final List<String> textData = new ArrayList<>();
        mData.add("http://api.vendor.example/vdsui/icon/ytb_sub_banner1.png");
        mData.add("http://api.vendor.example/vdsui/icon/ytb_sub_banner2.png");
        textData.add(LanguageUtil.getInstance().getString("pro10002"));
        textData.add(LanguageUtil.getInstance().getString("pro10002"));
        binding.viewBanner.setAdapter(new MyBannerImageAdapter<String>(mData) {
            @Override
            public void onBindView(MyBannerImageHolder holder, String data, int position, int size) {
                // Each bound page is forced to the computed height, so the pages fit the container
                // set in setupViews, which adds an extra 60dp.
                holder.imageView.getLayoutParams().height = bannerHeight;
                // Images load with 30-pixel rounded corners.
                Glide.with(holder.itemView)
                        .load(data)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);
                holder.textView.setText(textData.get(position));
                holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                holder.textView.setTextColor(Color.parseColor("#FF3C3F48"));
            }
        }).setIndicator(new CircleIndicator(App.getApp()))
                .setIndicatorNormalColor(Color.parseColor("#F0F0F0"))
                .setIndicatorSelectedColor(Color.parseColor("#F1464A"))
                .setIndicatorWidth(spacing,spacing)
                .setIndicatorSpace(ConvertUtils.dp2px(10))
                .setLoopTime(3000L);
    }

    public static void showIfNeeded(Context context) {
        // Defaults to false, so the sheet shows on the first call.
        boolean shown = SPUtils.getDefault(App.getApp()).getBoolean("vds_ytb_sub_link", false);
        if (!shown) {
            new SubscriptionDialog(context).show();
        }
    }

    @Override
    public void setupViews() {
        // Posting waits until the banner view is attached and measured, so its layout params exist
        // and the height is known before the adapter binds any page.
        binding.viewBanner.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = binding.viewBanner.getLayoutParams();
                int w = getContext().getResources().getDisplayMetrics().widthPixels;
                // Width less two 11dp margins, scaled by 1077/1060. For example, a 1080px screen
                // at density 3 gives (1080 - 66) * 1077 / 1060 ≈ 1030px, and the container becomes
                // 1030 + 180 = 1210px.
                bannerHeight = (int) ((w - ConvertUtils.dp2px(11) * 2) * 1077.0f / 1060);
                lp.height = bannerHeight + ConvertUtils.dp2px(60);
                binding.viewBanner.setLayoutParams(lp);
                setupBanner();
            }
        });
        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // OK does not set the preference. It only dismisses and posts HomeEvent(1) on the
                // default EventBus for any subscriber.
                EventBus.getDefault().post(new HomeEvent(1));
            }
        });
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Persisting the flag before dismissing is what stops showIfNeeded from opening
                // the sheet again.
                SPUtils.getDefault(App.getApp()).putBoolean2("vds_ytb_sub_link", true);
                dismiss();
            }
        });
    }

    @Override
    public DialogBottomYtbSubLinkBinding createBinding(LayoutInflater inflater) {
        return DialogBottomYtbSubLinkBinding.inflate(inflater);
    }
}
