/*
 * Binds the fragment_home_strehub layout: a ConstraintLayout root with a search icon, a tab strip,
 * a ViewPager2 for content, a skeleton placeholder, a divider and an included error layout. The
 * error include is wrapped in its own binding during the lookup pass. Both inflate methods end in
 * bind, which checks the ids in order and throws NullPointerException naming the first missing
 * one.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.ViewPager2Container;
import sg.weltatra.vds.weiget.smarttablayout.SmartTabLayout;

public final class FragmentHomeStrehubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LayoutStmErrorBinding layoutError;

  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout rlSkeleton;

  @NonNull
  public final SmartTabLayout tabType;

  @NonNull
  public final ViewPager2 vpContent;

  private FragmentHomeStrehubBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSearch, @NonNull LayoutStmErrorBinding layoutError, @NonNull View line,
      @NonNull RelativeLayout rlSkeleton, @NonNull SmartTabLayout tabType,
      @NonNull ViewPager2Container viewPagerContainer, @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.ivSearch = ivSearch;
    this.layoutError = layoutError;
    this.line = line;
    this.rlSkeleton = rlSkeleton;
    this.tabType = tabType;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeStrehubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeStrehubBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; the branch below attaches the root, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_home_strehub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeStrehubBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every lookup first stores its id, so a break reports the view that failed; if iv_search is
    // missing, the message ends in id/iv_search and the rest is skipped.
    missingId: {
      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.layout_error;
      View layoutError = rootView.findViewById(id);
      if (layoutError == null) {
        break missingId;
      }
      // The error include is wrapped as soon as it is found, before line and the later ids are
      // searched.
      LayoutStmErrorBinding binding_layoutError = LayoutStmErrorBinding.bind(layoutError);

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rl_skeleton;
      RelativeLayout rlSkeleton = rootView.findViewById(id);
      if (rlSkeleton == null) {
        break missingId;
      }

      id = R.id.tab_type;
      SmartTabLayout tabType = rootView.findViewById(id);
      if (tabType == null) {
        break missingId;
      }

      id = R.id.view_pager_container;
      // view_pager_container must be present for bind to return; it is resolved between tab_type
      // and vp_content, so an absent container stops the search before vp_content.
      ViewPager2Container viewPagerContainer = rootView.findViewById(id);
      if (viewPagerContainer == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all seven lookups and the nested error bind
      // succeed; a root of another type throws ClassCastException here.
      return new FragmentHomeStrehubBinding((ConstraintLayout) rootView, ivSearch, binding_layoutError, line,
          rlSkeleton, tabType, viewPagerContainer, vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
