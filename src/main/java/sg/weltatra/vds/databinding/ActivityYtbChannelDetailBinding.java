/*
 * Gives typed access to the views of the activity_ytb_channel_detail layout. Both inflate
 * overloads inflate that layout and pass its root to bind, which finds each required child by id
 * and hands them all to the private constructor. bind checks ids in a fixed order inside a labeled
 * block. The first id that findViewById cannot find is the one named in the thrown
 * NullPointerException, and later ids are not checked. Included sub-layouts are wrapped in their
 * own binding classes, so their children are reached through channelTitleBinding, viewDown and
 * viewError.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.OvalImageView;
import sg.weltatra.vds.weiget.smarttablayout.SmartTabLayout;

public final class ActivityYtbChannelDetailBinding implements ViewBinding {
  /**
   * The exact view given to bind, cast to RelativeLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView channelCover;

  @NonNull
  public final OvalImageView channelLogo;

  @NonNull
  public final CoordinatorLayout content;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final RelativeLayout skeletonLayout;

  @NonNull
  public final SmartTabLayout tabTop;

  /**
   * Built by ActivityItemBinding.bind on the view with id title_youtube_channel_title_root, so its
   * children come from that view's subtree.
   */
  @NonNull
  public final ActivityItemBinding channelTitleBinding;

  @NonNull
  public final TextView channelCount;

  @NonNull
  public final TextView channelDesc;

  @NonNull
  public final TextView channelName;

  /**
   * Wraps the view found under id view_down; viewError below wraps the view under id view_error
   * the same way.
   */
  @NonNull
  public final LayoutTopDownBinding viewDown;

  @NonNull
  public final LayoutYtbErrorBinding viewError;

  @NonNull
  public final ViewPager2 channelTypePager;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityYtbChannelDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView channelCover,
      @NonNull OvalImageView channelLogo, @NonNull LayoutAdBannerBinding layoutAd,
      @NonNull CoordinatorLayout content, @NonNull RelativeLayout errorLayout,
      @NonNull RelativeLayout skeletonLayout, @NonNull RelativeLayout rlTitleParent,
      @NonNull SmartTabLayout tabTop, @NonNull ActivityItemBinding channelTitleBinding,
      @NonNull TextView channelCount, @NonNull TextView channelDesc, @NonNull TextView channelName,
      @NonNull LayoutTopDownBinding viewDown, @NonNull LayoutYtbErrorBinding viewError,
      @NonNull ViewPager2 channelTypePager) {
    this.rootView = rootView;
    this.channelCover = channelCover;
    this.channelLogo = channelLogo;
    this.content = content;
    this.errorLayout = errorLayout;
    this.skeletonLayout = skeletonLayout;
    this.tabTop = tabTop;
    this.channelTitleBinding = channelTitleBinding;
    this.channelCount = channelCount;
    this.channelDesc = channelDesc;
    this.channelName = channelName;
    this.viewDown = viewDown;
    this.viewError = viewError;
    this.channelTypePager = channelTypePager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the XML root's layout attributes get no LayoutParams until the caller adds the
   * root to a container.
   */
  @NonNull
  public static ActivityYtbChannelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYtbChannelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, not parent;
    // passing parent still lets the inflater build LayoutParams from it, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_ytb_channel_detail, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYtbChannelDetailBinding bind(@NonNull View rootView) {
    // Always holds the id being checked, so after a break it names the view that was not found.
    int id;
    // A failed lookup breaks out of this block and skips the return; reaching the return means
    // every lookup succeeded.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.iv_channel_cover;
      ImageView channelCover = (ImageView) rootView.findViewById(id);
      if (channelCover == null) {
        break missingId;
      }

      id = R.id.iv_channel_logo;
      OvalImageView channelLogo = (OvalImageView) rootView.findViewById(id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // The ad banner view is passed to LayoutAdBannerBinding.bind, which resolves that binding's
      // own children inside layoutAd.
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.rl_content;
      CoordinatorLayout content = (CoordinatorLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.rl_error;
      RelativeLayout errorLayout = (RelativeLayout) rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.rl_skeleton;
      RelativeLayout skeletonLayout = (RelativeLayout) rootView.findViewById(id);
      if (skeletonLayout == null) {
        break missingId;
      }

      id = R.id.rl_title_parent;
      RelativeLayout rlTitleParent = (RelativeLayout) rootView.findViewById(id);
      if (rlTitleParent == null) {
        break missingId;
      }

      id = R.id.tab_top;
      SmartTabLayout tabTop = (SmartTabLayout) rootView.findViewById(id);
      if (tabTop == null) {
        break missingId;
      }

      id = R.id.title_youtube_channel_title_root;
      View titleYoutubeChannelTitleRoot = rootView.findViewById(id);
      if (titleYoutubeChannelTitleRoot == null) {
        break missingId;
      }
      ActivityItemBinding binding_titleYoutubeChannelTitleRoot = ActivityItemBinding.bind(titleYoutubeChannelTitleRoot);

      id = R.id.tv_channel_count;
      TextView channelCount = (TextView) rootView.findViewById(id);
      if (channelCount == null) {
        break missingId;
      }

      id = R.id.tv_channel_desc;
      TextView channelDesc = (TextView) rootView.findViewById(id);
      if (channelDesc == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      TextView channelName = (TextView) rootView.findViewById(id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.view_down;
      View viewDown = rootView.findViewById(id);
      if (viewDown == null) {
        break missingId;
      }
      LayoutTopDownBinding binding_viewDown = LayoutTopDownBinding.bind(viewDown);

      id = R.id.view_error;
      View viewError = rootView.findViewById(id);
      if (viewError == null) {
        break missingId;
      }
      LayoutYtbErrorBinding binding_viewError = LayoutYtbErrorBinding.bind(viewError);

      id = R.id.vp_channel_type;
      ViewPager2 channelTypePager = (ViewPager2) rootView.findViewById(id);
      if (channelTypePager == null) {
        break missingId;
      }

      // Assumes the layout root is a RelativeLayout; another root type throws ClassCastException
      // here, as each findViewById cast above does for a view of the wrong type.
      return new ActivityYtbChannelDetailBinding((RelativeLayout) rootView, appBarLayout,
          channelCover, channelLogo, binding_layoutAd, content, errorLayout, skeletonLayout,
          rlTitleParent, tabTop, binding_titleYoutubeChannelTitleRoot, channelCount, channelDesc,
          channelName, binding_viewDown, binding_viewError, channelTypePager);
    }
    // Example: if every id before rl_error is found but rl_error is not, id equals R.id.rl_error
    // here, getResourceName returns its full package:id/rl_error name, and that name ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
