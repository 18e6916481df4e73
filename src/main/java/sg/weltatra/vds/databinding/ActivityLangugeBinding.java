/*
 * Inflates or binds the activity_languge layout, whose root is a LinearLayout, and exposes its
 * refresh layout, recycler list and an included title bar. inflate never attaches during
 * inflation; when asked, it adds the view to the parent afterwards and then hands it to bind. bind
 * finds each child by id and passes included layouts to their own binding classes. The ad banner
 * binding is built and checked but not stored.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import sg.weltatra.vds.R;

public final class ActivityLangugeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ActivityItemBinding viewTitle;

  private ActivityLangugeBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvList, @NonNull ActivityItemBinding viewTitle) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLangugeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLangugeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets inflation use the parent only for layout params, and attaching is done
    // below by addView. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_languge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLangugeBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the missing view.
    int id;
    missingId: {
      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // The nested bind checks the banner's own children. Anything it throws propagates directly,
      // bypassing this method's missing-id message.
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

      id = R.id.view_title;
      View viewTitle = rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }
      // ActivityItemBinding.bind casts viewTitle to RelativeLayout, so the view_title element must
      // be rooted in a RelativeLayout and contain that binding's four ids.
      ActivityItemBinding binding_viewTitle = ActivityItemBinding.bind(viewTitle);

      return new ActivityLangugeBinding((LinearLayout) rootView, binding_layoutAd, refreshLayout,
          rvList, binding_viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
