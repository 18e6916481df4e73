/*
 * Inflates or binds the activity_message layout and exposes an included default-state view, an
 * included title bar, a recycler view and the refresh layout around it. bind checks five ids in
 * order: include_defalut, include_title, layout_ad, recyclerview and refreshLayout. Each included
 * layout goes to its own binding class as soon as it is found, so a fault inside an include is
 * raised before later ids are checked. The ad banner is validated but not stored, and the root is
 * cast to ConstraintLayout last.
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

public final class ActivityMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActivityDefalutBinding includeDefalut;

  @NonNull
  public final ActivityItemBinding includeTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The parameter order mirrors bind's lookup order; layoutAd is the only parameter not kept.
   */
  private ActivityMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActivityDefalutBinding includeDefalut, @NonNull ActivityItemBinding includeTitle,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.includeDefalut = includeDefalut;
    this.includeTitle = includeTitle;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    if (attachToParent) {
      // parent is marked @Nullable, but attaching needs a real parent; passing true with a null
      // parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the missing view.
    int id;
    missingId: {
      id = R.id.include_defalut;
      View includeDefalut = rootView.findViewById(id);
      if (includeDefalut == null) {
        break missingId;
      }
      // ActivityDefalutBinding.bind receives the include's root view. Any problem inside that
      // include comes from that call, not from this method's message.
      ActivityDefalutBinding binding_includeDefalut = ActivityDefalutBinding.bind(includeDefalut);

      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // The title bar include goes through ActivityItemBinding.bind. That method needs a
      // RelativeLayout root holding activity_back, iv_right, title and tv_right.
      ActivityItemBinding binding_includeTitle = ActivityItemBinding.bind(includeTitle);

      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      // The id is the all-lowercase recyclerview while the field is recyclerView, so the layout
      // must declare the lowercase id.
      id = R.id.recyclerview;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new ActivityMessageBinding((ConstraintLayout) rootView, binding_includeDefalut,
          binding_includeTitle, binding_layoutAd, recyclerView, refreshLayout);
    }
    // id still holds the failed lookup. For example, if the first four views were found and the
    // refresh layout was not, the message names refreshLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
