/*
 * Wraps the view tree inflated from fragment_strehub_type in an object whose fields point at its
 * refresh layout, its two RecyclerViews, and the bindings of its nested error and loading layouts.
 * Callers either use an inflate method, which always ends in bind, or pass an already inflated
 * root straight to bind. bind looks up each required id in a fixed order and wraps included
 * layouts in their own bindings. It builds the instance only once every lookup succeeds, and
 * otherwise throws naming the first id that was not found.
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
import sg.weltatra.vds.weiget.NestedScrollableHost;

public final class FragmentStrehubTypeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final RecyclerView labelList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LayoutStmErrorBinding errorBinding;

  @NonNull
  public final LayoutYtbLoadingBinding viewLoading;

  private FragmentStrehubTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView labelList, @NonNull RecyclerView contentList,
      @NonNull LayoutStmErrorBinding viewError, @NonNull NestedScrollableHost labelContainer,
      @NonNull LayoutYtbLoadingBinding viewLoading) {
    this.rootView = rootView;
    this.contentList = contentList;
    this.labelList = labelList;
    this.refreshLayout = refreshLayout;
    this.errorBinding = viewError;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStrehubTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes get no parent to build layout params
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStrehubTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated detached and bound first. When attachToParent is true the root
    // is then added by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_strehub_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStrehubTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      View layoutAd;
      id = R.id.layout_ad;
      layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // The included banner is wrapped as soon as it is found, so if its own inner views are
      // missing, its bind throws before the ids below are checked.
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      SmartRefreshLayout refreshLayout;
      id = R.id.refreshLayout;
      refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      RecyclerView labelList;
      id = R.id.rv_label;
      labelList = rootView.findViewById(id);
      if (labelList == null) {
        break missingId;
      }

      RecyclerView contentList;
      id = R.id.rv_list;
      contentList = rootView.findViewById(id);
      if (contentList == null) {
        break missingId;
      }

      View viewError;
      id = R.id.view_error;
      viewError = rootView.findViewById(id);
      if (viewError == null) {
        break missingId;
      }
      LayoutStmErrorBinding binding_viewError = LayoutStmErrorBinding.bind(viewError);

      NestedScrollableHost labelContainer;
      id = R.id.view_label;
      labelContainer = rootView.findViewById(id);
      if (labelContainer == null) {
        break missingId;
      }

      View viewLoading;
      id = R.id.view_loading;
      viewLoading = rootView.findViewById(id);
      if (viewLoading == null) {
        break missingId;
      }
      LayoutYtbLoadingBinding binding_viewLoading = LayoutYtbLoadingBinding.bind(viewLoading);

      // Reached only after all seven lookups returned a view.
      return new FragmentStrehubTypeBinding((ConstraintLayout) rootView, binding_layoutAd,
          refreshLayout, labelList, contentList, binding_viewError, labelContainer,
          binding_viewLoading);
    }
    // Reached only through a break, with id still holding the failed lookup. For example, if
    // rv_label is absent the message names rv_label, and rv_list and later ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
