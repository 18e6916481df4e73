/*
 * Gives typed access to the child views of the dialog_bottom_player_subtitle layout. Both inflate
 * overloads build the view tree from that layout and hand its root to bind. bind looks up each
 * required child by ID in a fixed order, casts it to its expected type and passes the results to
 * the private constructor. A null lookup ends the search at that ID, and bind throws a
 * NullPointerException naming its resource. The root itself is cast to LinearLayout, so the
 * layout's top element must be one.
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
import androidx.viewpager2.widget.ViewPager2;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.smarttablayout.SmartTabLayout;

public final class DialogBottomPlayerSubtitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final View viewLine;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewTitle;

  @NonNull
  public final ViewPager2 vpPager;

  private DialogBottomPlayerSubtitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRight, @NonNull LayoutAdBannerBinding layoutAd, @NonNull View viewLine,
      @NonNull SmartTabLayout tabLayout, @NonNull TextView tvTitle,
      @NonNull LinearLayout viewTitle, @NonNull ViewPager2 vpPager) {
    this.rootView = rootView;
    this.ivRight = ivRight;
    this.viewLine = viewLine;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
    this.viewTitle = viewTitle;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomPlayerSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to derive the root's layout parameters from,
    // and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomPlayerSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than the
    // parent; attaching, when asked for, is done by hand just below.
    View root = inflater.inflate(R.layout.dialog_bottom_player_subtitle, parent, false);
    // Only a true attachToParent reaches addView, so it must come with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomPlayerSubtitleBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that after a break it holds the failing ID. If
    // tab_layout is absent, iv_right, layout_ad and line have already passed and the message names
    // tab_layout.
    int id;
    missingId: {
      id = R.id.iv_right;
      ImageView ivRight = (ImageView) rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // The ad layout is bound as a nested binding as soon as its root is found, before the
      // remaining lookups.
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SmartTabLayout tabLayout = (SmartTabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_title;
      LinearLayout viewTitle = (LinearLayout) rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }

      id = R.id.vp_pager;
      ViewPager2 vpPager = (ViewPager2) rootView.findViewById(id);
      if (vpPager == null) {
        break missingId;
      }

      return new DialogBottomPlayerSubtitleBinding((LinearLayout) rootView, ivRight,
          binding_layoutAd, viewLine, tabLayout, tvTitle, viewTitle, vpPager);
    }
    // Converts the numeric ID to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
