/*
 * Maps the dialog_bottom_add_play_list layout onto typed fields under a rounded linear root: an
 * empty-state container and its text, a list view, and create and OK text views. Inflating goes
 * through bind, which also requires iv_nofile, layout_ad and tv_title to be present. It throws a
 * NullPointerException naming the first ID it cannot find.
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

import com.flyco.roundview.RoundLinearLayout;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.MaxLimitRecyclerView;

/**
 * Use the static factory methods to create instances of this class.
 */
public final class DialogBottomAddPlayListBinding implements ViewBinding {

    /**
     * Exposed via getRoot. bind casts the incoming view to RoundLinearLayout, so the layout's top
     * element must be that type.
     */
    @NonNull
    private final RoundLinearLayout root;

    @NonNull
    public final LinearLayout noFile;

    @NonNull
    public final MaxLimitRecyclerView rvList;

    @NonNull
    public final TextView tvCreate;

    @NonNull
    public final TextView tvNoFile;

    @NonNull
    public final TextView tvOk;

    /**
     * Only bind calls this, and only after every lookup has found its view.
     */
    private DialogBottomAddPlayListBinding(@NonNull RoundLinearLayout rootView, @NonNull ImageView ivNofile,
                                           @NonNull LayoutAdBannerBinding layoutAd, @NonNull LinearLayout noFile,
                                           @NonNull MaxLimitRecyclerView rvList, @NonNull TextView tvCreate,
                                           @NonNull TextView tvNoFile, @NonNull TextView tvOk,
                                           @NonNull TextView tvTitle) {
        this.root = rootView;
        this.noFile = noFile;
        this.rvList = rvList;
        this.tvCreate = tvCreate;
        this.tvNoFile = tvNoFile;
        this.tvOk = tvOk;
    }

    @Override
    @NonNull
    public RoundLinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogBottomAddPlayListBinding bind(@NonNull View rootView) {
        int id;
        // A break from this labeled block skips construction, and id keeps the ID of the failed
        // lookup for the error message below. For example, a layout lacking no_file stops here
        // after finding iv_nofile and layout_ad, and rv_list onward is never searched.
        missingId:
        {
            id = R.id.iv_nofile;
            ImageView ivNofile = rootView.findViewById(id);
            if (ivNofile == null) {
                break missingId;
            }

            id = R.id.layout_ad;
            View layoutAd = rootView.findViewById(id);
            if (layoutAd == null) {
                break missingId;
            }
            LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

            id = R.id.no_file;
            LinearLayout noFile = rootView.findViewById(id);
            if (noFile == null) {
                break missingId;
            }

            id = R.id.rv_list;
            // findViewById is generic, so a view with this ID of another type fails with
            // ClassCastException at this assignment rather than at the null check.
            MaxLimitRecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.tv_create;
            TextView tvCreate = rootView.findViewById(id);
            if (tvCreate == null) {
                break missingId;
            }

            id = R.id.tv_no_file;
            TextView tvNoFile = rootView.findViewById(id);
            if (tvNoFile == null) {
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

            return new DialogBottomAddPlayListBinding((RoundLinearLayout) rootView, ivNofile,
                    binding_layoutAd, noFile, rvList, tvCreate, tvNoFile, tvOk, tvTitle);
        }
        // Converts the numeric ID to its full resource name so the exception identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogBottomAddPlayListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomAddPlayListBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so bind receives the layout's own root. It is added
        // manually when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_bottom_add_play_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
