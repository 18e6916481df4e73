/*
 * Inflates or binds the activity_main_tab_web layout, rooted in a ConstraintLayout, and exposes
 * its recycler list and the included title bar binding. Both inflate overloads funnel into bind.
 * bind checks the ad banner, the list and the title views in that order and stops at the first one
 * missing. The banner binding is created, which validates the banner's contents, and is then
 * dropped by the constructor.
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

import sg.weltatra.vds.R;

public final class ActivityMainTabWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ActivityItemBinding viewTitle;

  /**
   * layoutAd is accepted to match bind's lookups but is never assigned to a field.
   */
  private ActivityMainTabWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull RecyclerView rvList,
      @NonNull ActivityItemBinding viewTitle) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainTabWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params derived from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainTabWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false, then adding afterwards, keeps the returned view equal to
    // the layout root instead of the parent. bind needs that root both to find its children and to
    // cast it.
    View root = inflater.inflate(R.layout.activity_main_tab_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainTabWebBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the missing view.
    int id;
    missingId: {
      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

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
      ActivityItemBinding binding_viewTitle = ActivityItemBinding.bind(viewTitle);

      // The cast requires the layout root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ActivityMainTabWebBinding((ConstraintLayout) rootView, binding_layoutAd, rvList,
          binding_viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
