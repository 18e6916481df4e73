/*
 * Binds the activity_tabs layout, exposing an ImageView, a RecyclerView and two TextViews as typed
 * fields. inflate builds the tree and defers to bind, which looks up the ids in order, wraps the
 * included ad layout in its own binding, and throws a NullPointerException with the first missing
 * id's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class ActivityTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final RecyclerView tabList;

  @NonNull
  public final TextView tvCloseAll;

  @NonNull
  public final TextView tvFinish;

  /**
   * Parameters follow the order in which bind looks up the views.
   */
  private ActivityTabsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAdd,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull LinearLayout lltBottom,
      @NonNull RecyclerView tabList, @NonNull TextView tvCloseAll, @NonNull TextView tvFinish) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.tabList = tabList;
    this.tvCloseAll = tvCloseAll;
    this.tvFinish = tvFinish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand afterwards, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // The ad include is wrapped by its own binding here, before the remaining ids are checked.
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.llt_bottom;
      // The view found here must be a LinearLayout or a subclass, or the assignment throws
      // ClassCastException.
      LinearLayout lltBottom = rootView.findViewById(id);
      if (lltBottom == null) {
        break missingId;
      }

      id = R.id.tab_list;
      RecyclerView tabList = rootView.findViewById(id);
      if (tabList == null) {
        break missingId;
      }

      // The lookup uses the id exactly as spelled, tv_closeALl, and the layout must declare that
      // same spelling.
      id = R.id.tv_closeALl;
      TextView tvCloseAll = rootView.findViewById(id);
      if (tvCloseAll == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = rootView.findViewById(id);
      if (tvFinish == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after all children were found.
      return new ActivityTabsBinding((ConstraintLayout) rootView, ivAdd, binding_layoutAd,
          lltBottom, tabList, tvCloseAll, tvFinish);
    }
    // Example: if tab_list and tv_finish are both missing, the lookups stop at tab_list, and the
    // message names only that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
