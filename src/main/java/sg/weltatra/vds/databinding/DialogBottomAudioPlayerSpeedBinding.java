/*
 * Holds typed references to the dialog_bottom_audio_player_speed layout under a rounded linear
 * root: five circle image views, five speed text views, a title, a divider view and a rounded
 * close button. The inflate methods inflate that layout and hand it to bind. bind looks up
 * fourteen children by ID in a fixed order and binds the ad-banner include through its own
 * binding. It builds the instance only when all are present and otherwise throws a
 * NullPointerException naming the first missing ID.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

import sg.weltatra.vds.R;

/**
 * Use the static factory methods to create instances of this class.
 */
public final class DialogBottomAudioPlayerSpeedBinding implements ViewBinding {

    /**
     * Exposed through getRoot. bind casts the incoming view to RoundLinearLayout, so the layout's
     * top element must be that type.
     */
    @NonNull
    private final RoundLinearLayout root;

    /**
     * The five circle fields and the five speed fields are independent references. Nothing in this
     * class pairs them, so callers must keep any correspondence themselves.
     */
    @NonNull
    public final ImageView ivCircle0;

    @NonNull
    public final ImageView ivCircle1;

    @NonNull
    public final ImageView ivCircle2;

    @NonNull
    public final ImageView ivCircle3;

    @NonNull
    public final ImageView ivCircle4;

    /**
     * Typed as plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View line;

    /**
     * RoundTextView rather than TextView, so the lookup in bind fails with ClassCastException if
     * tv_close is a plain TextView in the layout.
     */
    @NonNull
    public final RoundTextView tvClose;

    @NonNull
    public final TextView tvSpeed05;

    @NonNull
    public final TextView tvSpeed1;

    @NonNull
    public final TextView tvSpeed15;

    @NonNull
    public final TextView tvSpeed2;

    @NonNull
    public final TextView tvSpeed3;

    @NonNull
    public final TextView tvTitle;

    /**
     * Called only from bind after all fourteen lookups succeed, so no stored reference is null.
     */
    private DialogBottomAudioPlayerSpeedBinding(@NonNull RoundLinearLayout rootView,
                                                @NonNull ImageView ivCircle0, @NonNull ImageView ivCircle1,
                                                @NonNull ImageView ivCircle2, @NonNull ImageView ivCircle3,
                                                @NonNull ImageView ivCircle4, @NonNull LayoutAdBannerBinding layoutAd,
                                                @NonNull View line, @NonNull RoundTextView tvClose,
                                                @NonNull TextView tvSpeed05, @NonNull TextView tvSpeed1,
                                                @NonNull TextView tvSpeed15, @NonNull TextView tvSpeed2,
                                                @NonNull TextView tvSpeed3, @NonNull TextView tvTitle) {
        this.root = rootView;
        this.ivCircle0 = ivCircle0;
        this.ivCircle1 = ivCircle1;
        this.ivCircle2 = ivCircle2;
        this.ivCircle3 = ivCircle3;
        this.ivCircle4 = ivCircle4;
        this.line = line;
        this.tvClose = tvClose;
        this.tvSpeed05 = tvSpeed05;
        this.tvSpeed1 = tvSpeed1;
        this.tvSpeed15 = tvSpeed15;
        this.tvSpeed2 = tvSpeed2;
        this.tvSpeed3 = tvSpeed3;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RoundLinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogBottomAudioPlayerSpeedBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, and a failed one breaks out with id left at that view's ID.
        // For example, if iv_circle_3 is missing, iv_circle_0 to iv_circle_2 are found, the break
        // fires, and the message names iv_circle_3. iv_circle_4 and later IDs are never checked.
        missingId:
        {
            id = R.id.iv_circle_0;
            ImageView ivCircle0 = rootView.findViewById(id);
            if (ivCircle0 == null) {
                break missingId;
            }

            id = R.id.iv_circle_1;
            ImageView ivCircle1 = rootView.findViewById(id);
            if (ivCircle1 == null) {
                break missingId;
            }

            id = R.id.iv_circle_2;
            ImageView ivCircle2 = rootView.findViewById(id);
            if (ivCircle2 == null) {
                break missingId;
            }

            id = R.id.iv_circle_3;
            ImageView ivCircle3 = rootView.findViewById(id);
            if (ivCircle3 == null) {
                break missingId;
            }

            id = R.id.iv_circle_4;
            ImageView ivCircle4 = rootView.findViewById(id);
            if (ivCircle4 == null) {
                break missingId;
            }

            // The include is found as a plain View, then wrapped by its own binding, which handles
            // its inner views.
            id = R.id.layout_ad;
            View layoutAd = rootView.findViewById(id);
            if (layoutAd == null) {
                break missingId;
            }
            LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.tv_close;
            RoundTextView tvClose = rootView.findViewById(id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tv_speed_05;
            TextView tvSpeed05 = rootView.findViewById(id);
            if (tvSpeed05 == null) {
                break missingId;
            }

            id = R.id.tv_speed_1;
            TextView tvSpeed1 = rootView.findViewById(id);
            if (tvSpeed1 == null) {
                break missingId;
            }

            id = R.id.tv_speed_15;
            TextView tvSpeed15 = rootView.findViewById(id);
            if (tvSpeed15 == null) {
                break missingId;
            }

            id = R.id.tv_speed_2;
            TextView tvSpeed2 = rootView.findViewById(id);
            if (tvSpeed2 == null) {
                break missingId;
            }

            id = R.id.tv_speed_3;
            TextView tvSpeed3 = rootView.findViewById(id);
            if (tvSpeed3 == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when every lookup passed. The cast needs the top element to be a
            // RoundLinearLayout or throws ClassCastException.
            return new DialogBottomAudioPlayerSpeedBinding((RoundLinearLayout) rootView, ivCircle0,
                    ivCircle1, ivCircle2, ivCircle3, ivCircle4, binding_layoutAd, line, tvClose,
                    tvSpeed05, tvSpeed1, tvSpeed15, tvSpeed2, tvSpeed3, tvTitle);
        }
        // getResourceName gives the package-qualified name of the missing ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogBottomAudioPlayerSpeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomAudioPlayerSpeedBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the layout root that bind casts.
        // parent still supplies layout params.
        View root = inflater.inflate(R.layout.dialog_bottom_audio_player_speed, parent, false);
        // Manual attach. When true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
