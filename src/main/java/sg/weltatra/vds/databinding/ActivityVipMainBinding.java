/*
 * Gives typed access to the views of a VIP purchase screen whose root is a ConstraintLayout.
 * inflate builds the view tree from the activity_vip_main layout and passes its root to bind; bind
 * can also be called directly on a tree inflated elsewhere. bind looks up twenty-three child ids
 * in a fixed order and stops at the first one it cannot find. Three of those views, product1 to
 * product3, are product item layouts. Each is wrapped at once in its own
 * AdapterVipProductItemBinding, so callers reach their children through nested bindings. Every
 * other view is stored directly, mostly under field names that differ from their ids.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.youth.banner.Banner;

import sg.weltatra.vds.R;

public final class ActivityVipMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the TextView from the btn_buy id, and restoreButton below holds the one from
     * btn_restore.
     */
    @NonNull
    public final TextView buyButton;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final TextView restoreButton;

    @NonNull
    public final RelativeLayout ivOff;

    /**
     * Unlike the other three products, product0 is kept as a plain View with no nested binding, so
     * its children have no typed access here.
     */
    @NonNull
    public final View product0;

    /**
     * Each product field is the result of AdapterVipProductItemBinding.bind on the view found
     * under the id of the same name.
     */
    @NonNull
    public final AdapterVipProductItemBinding product1;

    @NonNull
    public final AdapterVipProductItemBinding product2;

    @NonNull
    public final AdapterVipProductItemBinding product3;

    @NonNull
    public final ProgressBar productPb;

    @NonNull
    public final View topView;

    @NonNull
    public final TextView tvOff;

    @NonNull
    public final TextView tvOffV;

    @NonNull
    public final TextView vipHintText;

    @NonNull
    public final TextView vipTipText;

    @NonNull
    public final TextView vipTip2Text;

    @NonNull
    public final TextView tvVipTip3;

    /**
     * Holds the Banner from the view_banner id, a carousel view from the youth banner library.
     */
    @NonNull
    public final Banner bannerView;

    @NonNull
    public final View viewBgMb;

    @NonNull
    public final View viewBgTop;

    /**
     * Holds the TextView found under the view_bg_up id.
     */
    @NonNull
    public final TextView bgUpText;

    @NonNull
    public final LinearLayout viewBottom;

    /**
     * appNameText comes from tv_app_name and vipTitleText from tv_vip_title. tv_vip_title is the
     * last id bind searches.
     */
    @NonNull
    public final TextView appNameText;

    @NonNull
    public final TextView vipTitleText;

    /**
     * Arguments are matched by position, and many share the TextView or View type. Reordering them
     * at the call in bind would compile but attach fields to the wrong views; for example,
     * tvAppName sits twelfth here but is stored near the end of the body.
     */
    private ActivityVipMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBuy,
            @NonNull ImageView btnClose, @NonNull TextView btnRestore,
            @NonNull RelativeLayout ivOff, @NonNull View product0,
            @NonNull AdapterVipProductItemBinding product1,
            @NonNull AdapterVipProductItemBinding product2,
            @NonNull AdapterVipProductItemBinding product3, @NonNull ProgressBar productPb,
            @NonNull View topView, @NonNull TextView tvAppName, @NonNull TextView tvOff,
            @NonNull TextView tvOffV, @NonNull TextView tvVipHint, @NonNull TextView tvVipTip,
            @NonNull TextView tvVipTip2, @NonNull TextView tvVipTip3, @NonNull Banner viewBanner,
            @NonNull View viewBgMb, @NonNull View viewBgTop, @NonNull TextView viewBgUp,
            @NonNull LinearLayout viewBottom,
            @NonNull TextView tvVipTitle) {
        this.rootView = rootView;
        this.buyButton = btnBuy;
        this.btnClose = btnClose;
        this.restoreButton = btnRestore;
        this.ivOff = ivOff;
        this.product0 = product0;
        this.product1 = product1;
        this.product2 = product2;
        this.product3 = product3;
        this.productPb = productPb;
        this.topView = topView;
        this.tvOff = tvOff;
        this.tvOffV = tvOffV;
        this.vipHintText = tvVipHint;
        this.vipTipText = tvVipTip;
        this.vipTip2Text = tvVipTip2;
        this.tvVipTip3 = tvVipTip3;
        this.bannerView = viewBanner;
        this.viewBgMb = viewBgMb;
        this.viewBgTop = viewBgTop;
        this.bgUpText = viewBgUp;
        this.viewBottom = viewBottom;
        this.appNameText = tvAppName;
        this.vipTitleText = tvVipTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVipMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVipMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot set to false so that the returned view is the
        // layout's root rather than the parent. The parent is still used for layout params.
        // Attaching is done separately by the addView below.
        View root = inflater.inflate(R.layout.activity_vip_main, parent, false);
        if (attachToParent) {
            // attachToParent must come with a non-null parent, because addView is called directly
            // on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVipMainBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still set to the id just
        // searched. For example, if product2 is absent, id holds R.id.product2 and product1 has
        // already been bound. No later id is searched, and the exception names product2.
        missingId: {
            id = R.id.btn_buy;
            TextView btnBuy = (TextView) rootView.findViewById(id);
            if (btnBuy == null) {
                break missingId;
            }

            id = R.id.btn_close;
            ImageView btnClose = (ImageView) rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_restore;
            TextView btnRestore = (TextView) rootView.findViewById(id);
            if (btnRestore == null) {
                break missingId;
            }

            id = R.id.iv_off;
            RelativeLayout ivOff = (RelativeLayout) rootView.findViewById(id);
            if (ivOff == null) {
                break missingId;
            }

            id = R.id.product0;
            // Only a null check is done here, with no cast and no nested binding, so any view type
            // is accepted under this id.
            View product0 = rootView.findViewById(id);
            if (product0 == null) {
                break missingId;
            }

            id = R.id.product1;
            View product1 = rootView.findViewById(id);
            if (product1 == null) {
                break missingId;
            }
            // The nested bind runs as soon as product1 is found, before product2 is searched. Its
            // lookups therefore happen inside this method's sequence, in document order.
            AdapterVipProductItemBinding product1Binding = AdapterVipProductItemBinding.bind(product1);

            id = R.id.product2;
            View product2 = rootView.findViewById(id);
            if (product2 == null) {
                break missingId;
            }
            AdapterVipProductItemBinding product2Binding = AdapterVipProductItemBinding.bind(product2);

            id = R.id.product3;
            View product3 = rootView.findViewById(id);
            if (product3 == null) {
                break missingId;
            }
            AdapterVipProductItemBinding product3Binding = AdapterVipProductItemBinding.bind(product3);

            id = R.id.product_pb;
            ProgressBar productPb = (ProgressBar) rootView.findViewById(id);
            if (productPb == null) {
                break missingId;
            }

            id = R.id.top_view;
            View topView = rootView.findViewById(id);
            if (topView == null) {
                break missingId;
            }

            id = R.id.tv_app_name;
            TextView tvAppName = (TextView) rootView.findViewById(id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tv_off;
            TextView tvOff = (TextView) rootView.findViewById(id);
            if (tvOff == null) {
                break missingId;
            }

            id = R.id.tv_off_v;
            TextView tvOffV = (TextView) rootView.findViewById(id);
            if (tvOffV == null) {
                break missingId;
            }

            id = R.id.tv_vip_hint;
            TextView tvVipHint = (TextView) rootView.findViewById(id);
            if (tvVipHint == null) {
                break missingId;
            }

            id = R.id.tv_vip_tip;
            TextView tvVipTip = (TextView) rootView.findViewById(id);
            if (tvVipTip == null) {
                break missingId;
            }

            id = R.id.tv_vip_tip2;
            TextView tvVipTip2 = (TextView) rootView.findViewById(id);
            if (tvVipTip2 == null) {
                break missingId;
            }

            id = R.id.tv_vip_tip3;
            TextView tvVipTip3 = (TextView) rootView.findViewById(id);
            if (tvVipTip3 == null) {
                break missingId;
            }

            id = R.id.view_banner;
            Banner viewBanner = (Banner) rootView.findViewById(id);
            if (viewBanner == null) {
                break missingId;
            }

            id = R.id.view_bg_mb;
            View viewBgMb = rootView.findViewById(id);
            if (viewBgMb == null) {
                break missingId;
            }

            id = R.id.view_bg_top;
            View viewBgTop = rootView.findViewById(id);
            if (viewBgTop == null) {
                break missingId;
            }

            id = R.id.view_bg_up;
            TextView viewBgUp = (TextView) rootView.findViewById(id);
            if (viewBgUp == null) {
                break missingId;
            }

            id = R.id.view_bottom;
            LinearLayout viewBottom = (LinearLayout) rootView.findViewById(id);
            if (viewBottom == null) {
                break missingId;
            }

            id = R.id.tv_vip_title;
            TextView tvVipTitle = (TextView) rootView.findViewById(id);
            if (tvVipTitle == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after every lookup and nested bind
            // has completed, so a root of another type fails last.
            return new ActivityVipMainBinding((ConstraintLayout) rootView, btnBuy, btnClose,
                    btnRestore, ivOff, product0, product1Binding, product2Binding, product3Binding,
                    productPb, topView, tvAppName, tvOff, tvOffV, tvVipHint, tvVipTip, tvVipTip2,
                    tvVipTip3, viewBanner, viewBgMb, viewBgTop, viewBgUp, viewBottom,
                    tvVipTitle);
        }
        // getResourceName turns the numeric id into its package:type/entry name. It throws
        // Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
