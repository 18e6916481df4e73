/*
 * Binds the views of the fragment_cloud_down layout into typed public fields, so callers need no
 * findViewById calls of their own. inflate builds the view tree and hands its root to bind. bind
 * looks up each required child by id, wraps the included empty and ad layouts in their own
 * bindings, and then calls the private constructor. A missing view stops binding with a
 * NullPointerException naming the id, so a layout edit that drops or renames one of these ids
 * fails at runtime here.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class FragmentCloudDownBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView allStartImg;

    @NonNull
    public final TextView allStartTv;

    @NonNull
    public final RecyclerView downList;

    @NonNull
    public final LayoutNofileBinding emptyView;

    private FragmentCloudDownBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView allStartImg,
            @NonNull TextView allStartTv, @NonNull RecyclerView downList, @NonNull LayoutNofileBinding emptyView,
            @NonNull LayoutAdBannerBinding layoutAd) {
        this.rootView = rootView;
        this.allStartImg = allStartImg;
        this.allStartTv = allStartTv;
        this.downList = downList;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCloudDownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is passed as false, so the inflater only builds layout params from parent.
        // Attaching happens below, and it throws if attachToParent is true while parent is null.
        View root = inflater.inflate(R.layout.fragment_cloud_down, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCloudDownBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the id that
        // was tried. For example, a layout lacking down_list exits after the third lookup, and the
        // message below names down_list.
        missingId: {
            id = R.id.all_start_img;
            ImageView allStartImg = rootView.findViewById(id);
            if (allStartImg == null) {
                break missingId;
            }
            id = R.id.all_start_tv;
            TextView allStartTv = rootView.findViewById(id);
            if (allStartTv == null) {
                break missingId;
            }
            id = R.id.down_list;
            RecyclerView downList = rootView.findViewById(id);
            if (downList == null) {
                break missingId;
            }
            id = R.id.empty_view;
            View emptyView = rootView.findViewById(id);
            if (emptyView == null) {
                break missingId;
            }
            // empty_view is an included layout, so it is kept as a nested binding rather than a
            // plain View.
            LayoutNofileBinding emptyViewBinding = LayoutNofileBinding.bind(emptyView);
            id = R.id.layout_ad;
            View layoutAd = rootView.findViewById(id);
            if (layoutAd == null) {
                break missingId;
            }
            LayoutAdBannerBinding layoutAdBinding = LayoutAdBannerBinding.bind(layoutAd);
            // Requires the layout root to be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new FragmentCloudDownBinding((ConstraintLayout) rootView, allStartImg, allStartTv, downList,
                    emptyViewBinding, layoutAdBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
