/*
 * Gives typed access to a channel list screen whose root is a ConstraintLayout. It holds a refresh
 * container, a RecyclerView and two nested bindings for included layouts. inflate builds the tree
 * from the activity_youtube_channel_list layout and hands its root to bind. bind searches five ids
 * in order, wraps the included views in their own binding classes as it finds them, and stops at
 * the first id it cannot find. getRoot returns the root that bind received.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import sg.weltatra.vds.R;

public final class ActivityYoutubeChannelListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the pull-to-refresh container from the smart refresh layout library; the RecyclerView
     * below comes from the rv_channel_list id.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView channelList;

    /**
     * Nested binding for the view under title_youtube_channel_title_root, built by
     * ActivityItemBinding.bind.
     */
    @NonNull
    public final ActivityItemBinding titleYoutubeChannelTitleRoot;

    /**
     * Nested binding for the view under view_down, built by LayoutTopDownBinding.bind.
     */
    @NonNull
    public final LayoutTopDownBinding downLayout;

    private ActivityYoutubeChannelListBinding(@NonNull ConstraintLayout rootView,
            @NonNull LayoutAdBannerBinding layoutAd, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RecyclerView rvChannelList,
            @NonNull ActivityItemBinding titleYoutubeChannelTitleRoot,
            @NonNull LayoutTopDownBinding viewDown) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.channelList = rvChannelList;
        this.titleYoutubeChannelTitleRoot = titleYoutubeChannelTitleRoot;
        this.downLayout = viewDown;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityYoutubeChannelListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityYoutubeChannelListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot set to false so that the layout's own root is
        // returned and bound. Attaching to a non-null parent happens through addView when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_youtube_channel_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityYoutubeChannelListBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id set to the id just searched.
        // For example, if rv_channel_list is absent, layout_ad has already been bound,
        // title_youtube_channel_title_root and view_down are never searched, and the message names
        // rv_channel_list.
        missingId: {
            id = R.id.layout_ad;
            View layoutAd = rootView.findViewById(id);
            if (layoutAd == null) {
                break missingId;
            }
            // The included ad layout is wrapped through LayoutAdBannerBinding.bind as soon as it
            // is found, before refreshLayout is searched.
            LayoutAdBannerBinding layoutAdBinding = LayoutAdBannerBinding.bind(layoutAd);

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_channel_list;
            RecyclerView rvChannelList = (RecyclerView) rootView.findViewById(id);
            if (rvChannelList == null) {
                break missingId;
            }

            id = R.id.title_youtube_channel_title_root;
            View titleYoutubeChannelTitleRoot = rootView.findViewById(id);
            if (titleYoutubeChannelTitleRoot == null) {
                break missingId;
            }
            ActivityItemBinding titleYoutubeChannelTitleRootBinding = ActivityItemBinding.bind(titleYoutubeChannelTitleRoot);

            id = R.id.view_down;
            View viewDown = rootView.findViewById(id);
            if (viewDown == null) {
                break missingId;
            }
            LayoutTopDownBinding viewDownBinding = LayoutTopDownBinding.bind(viewDown);

            // The root is cast to ConstraintLayout only after all five lookups and the three
            // nested binds have completed.
            return new ActivityYoutubeChannelListBinding((ConstraintLayout) rootView, layoutAdBinding, refreshLayout, rvChannelList, titleYoutubeChannelTitleRootBinding, viewDownBinding);
        }
        // getResourceName turns the numeric id into its package:type/entry name. It throws
        // Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
