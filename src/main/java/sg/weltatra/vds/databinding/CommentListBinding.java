/*
 * Holds typed references to the views of the comment_list layout so callers avoid repeated
 * lookups. Either inflate method inflates that layout and hands its root to bind. bind looks up
 * each required child by ID in a fixed order, wraps the error, loading and ad-banner includes in
 * their own binding classes, and builds the instance through the private constructor. If any
 * required child is absent, bind stops at the first missing ID and throws a NullPointerException
 * naming that resource, so a partially filled binding is never returned.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import sg.weltatra.vds.R;

/**
 * Use the static factory methods to create instances of this class.
 */
public final class CommentListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout clFilter;

    @NonNull
    public final ImageView ivConfigDelete;

    @NonNull
    public final ImageView ivLanguageDelete;

    /**
     * Root of the layout, exposed only through getRoot. bind casts the passed view to
     * ConstraintLayout, so the layout's top element must be one.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView tvConfig;

    @NonNull
    public final TextView tvLanguage;

    /**
     * Binding for the included error layout rather than the raw view, so its children are reached
     * as viewError's own fields.
     */
    @NonNull
    public final LayoutStmErrorBinding viewError;

    @NonNull
    public final LayoutYtbLoadingBinding viewLoading;

    /**
     * Only bind calls this, after every lookup has succeeded, so each stored reference is
     * non-null.
     */
    private CommentListBinding(@NonNull ConstraintLayout rootView,
                               @NonNull ConstraintLayout clFilter, @NonNull ImageView ivConfigDelete,
                               @NonNull ImageView ivLanguageDelete, @NonNull LayoutAdBannerBinding layoutAd,
                               @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList,
                               @NonNull TextView tvConfig, @NonNull TextView tvLanguage,
                               @NonNull LayoutStmErrorBinding viewError,
                               @NonNull LayoutYtbLoadingBinding viewLoading) {
        this.root = rootView;
        this.clFilter = clFilter;
        this.ivConfigDelete = ivConfigDelete;
        this.ivLanguageDelete = ivLanguageDelete;
        this.refreshLayout = refreshLayout;
        this.rvList = rvList;
        this.tvConfig = tvConfig;
        this.tvLanguage = tvLanguage;
        this.viewError = viewError;
        this.viewLoading = viewLoading;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CommentListBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error path. id always
        // holds the last ID tried, so the message names the first missing view. For example, if
        // iv_config_delete is absent, the block exits there even when the later views are present,
        // and they are never searched.
        missingId:
        {
            id = R.id.cl_filter;
            ConstraintLayout clFilter = rootView.findViewById(id);
            if (clFilter == null) {
                break missingId;
            }

            id = R.id.iv_config_delete;
            ImageView ivConfigDelete = rootView.findViewById(id);
            if (ivConfigDelete == null) {
                break missingId;
            }

            id = R.id.iv_language_delete;
            ImageView ivLanguageDelete = rootView.findViewById(id);
            if (ivLanguageDelete == null) {
                break missingId;
            }

            id = R.id.layout_ad;
            // The include is looked up as a plain View and then handed to the nested binding's
            // bind, which maps its own children.
            View layoutAd = rootView.findViewById(id);
            if (layoutAd == null) {
                break missingId;
            }
            LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.tv_config;
            TextView tvConfig = rootView.findViewById(id);
            if (tvConfig == null) {
                break missingId;
            }

            id = R.id.tv_language;
            TextView tvLanguage = rootView.findViewById(id);
            if (tvLanguage == null) {
                break missingId;
            }

            id = R.id.view_error;
            View viewError = rootView.findViewById(id);
            if (viewError == null) {
                break missingId;
            }
            LayoutStmErrorBinding binding_viewError = LayoutStmErrorBinding.bind(viewError);

            id = R.id.view_loading;
            View viewLoading = rootView.findViewById(id);
            if (viewLoading == null) {
                break missingId;
            }
            LayoutYtbLoadingBinding binding_viewLoading = LayoutYtbLoadingBinding.bind(viewLoading);

            // Reached only when all lookups passed. The cast throws ClassCastException if rootView
            // is not a ConstraintLayout.
            return new CommentListBinding((ConstraintLayout) rootView, clFilter, ivConfigDelete,
                    ivLanguageDelete, binding_layoutAd, refreshLayout, rvList, tvConfig, tvLanguage,
                    binding_viewError, binding_viewLoading);
        }
        // getResourceName turns the numeric ID into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CommentListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentListBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the layout's own root rather
        // than the parent, which is what bind needs. Passing parent still lets the root's layout
        // params be built for it.
        View root = inflater.inflate(R.layout.comment_list, parent, false);
        // Attaching is done by hand afterwards. A true flag needs a non-null parent, because
        // addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
