/*
 * Gives typed access to the dialog_bottom_invite layout: a close text view, a state image, two tip
 * texts and a link container under a LinearLayout root. The inflate methods feed the inflated root
 * to bind. bind checks six children by ID in order (btn_close, iv_state, layout_ad, tv_tip,
 * tv_tip_2, view_link) and binds the ad include through its own binding. It throws a
 * NullPointerException naming the first ID not found.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

/**
 * Use the static factory methods to create instances of this class.
 */
public final class DialogBottomInviteBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    /**
     * Typed as TextView, so the layout element with this ID must be a TextView or a subclass, or
     * the lookup in bind throws ClassCastException.
     */
    @NonNull
    public final TextView btnClose;

    @NonNull
    public final ImageView ivState;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTip2;

    @NonNull
    public final LinearLayout viewLink;

    /**
     * Only bind calls this, after all six lookups succeed.
     */
    private DialogBottomInviteBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
                                      @NonNull ImageView ivState, @NonNull LayoutAdBannerBinding layoutAd,
                                      @NonNull TextView tvTip, @NonNull TextView tvTip2,
                                      @NonNull LinearLayout viewLink) {
        this.root = rootView;
        this.btnClose = btnClose;
        this.ivState = ivState;
        this.tvTip = tvTip;
        this.tvTip2 = tvTip2;
        this.viewLink = viewLink;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogBottomInviteBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so after a break the message names that ID. For
        // example, a missing tv_tip_2 is reported even if view_link is also absent.
        missingId:
        {
            id = R.id.btn_close;
            TextView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.iv_state;
            ImageView ivState = rootView.findViewById(id);
            if (ivState == null) {
                break missingId;
            }

            id = R.id.layout_ad;
            View layoutAd = rootView.findViewById(id);
            if (layoutAd == null) {
                break missingId;
            }
            LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

            id = R.id.tv_tip;
            TextView tvTip = rootView.findViewById(id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_tip_2;
            TextView tvTip2 = rootView.findViewById(id);
            if (tvTip2 == null) {
                break missingId;
            }

            id = R.id.view_link;
            LinearLayout viewLink = rootView.findViewById(id);
            if (viewLink == null) {
                break missingId;
            }

            // The cast requires the top element to be a LinearLayout.
            return new DialogBottomInviteBinding((LinearLayout) rootView, btnClose, ivState,
                    binding_layoutAd, tvTip, tvTip2, viewLink);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogBottomInviteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomInviteBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives this layout's root. parent still supplies layout
        // params, and attaching with a null parent fails in addView.
        View root = inflater.inflate(R.layout.dialog_bottom_invite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
