/*
 * Gives typed access to the dialog_alert layout's title, content, secondary content, OK and cancel
 * text views. The inflate methods inflate that layout and pass its root to bind. bind checks each
 * required child by ID in order, binds the ad-banner include through its own binding class, and
 * only then calls the private constructor. The first missing ID ends the lookup with a
 * NullPointerException naming it.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

/**
 * Use the static factory methods to create instances of this class.
 */
public final class DialogAlertBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvContentSub;

    @NonNull
    public final TextView tvOk;

    @NonNull
    public final TextView tvTitle;

    /**
     * Called only from bind after every lookup succeeded, so each stored reference is non-null.
     */
    private DialogAlertBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutAdBannerBinding layoutAd,
                               @NonNull TextView tvCancel, @NonNull TextView tvContent,
                               @NonNull TextView tvContentSub, @NonNull TextView tvOk, @NonNull TextView tvTitle) {
        this.root = rootView;
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
        this.tvContentSub = tvContentSub;
        this.tvOk = tvOk;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogAlertBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to the view that was
        // missing, so the message after it names exactly that ID. Later views are not looked up.
        missingId:
        {
            // The ad banner is checked first, so a layout missing both it and tv_title reports
            // layout_ad.
            id = R.id.layout_ad;
            View layoutAd = rootView.findViewById(id);
            if (layoutAd == null) {
                break missingId;
            }
            LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

            id = R.id.tv_cancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_content_sub;
            TextView tvContentSub = rootView.findViewById(id);
            if (tvContentSub == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView tvOk = rootView.findViewById(id);
            if (tvOk == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a ConstraintLayout; otherwise
            // ClassCastException is thrown.
            return new DialogAlertBinding((ConstraintLayout) rootView, binding_layoutAd, tvCancel,
                    tvContent, tvContentSub, tvOk, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is this layout's root, which bind casts. parent
        // is still used for layout params, and a true attachToParent needs a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.dialog_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
