/*
 * Gives typed access to the views of the activity_stream_hub_detail layout, so callers avoid
 * repeated findViewById calls. The inflate overloads build the view tree from the layout resource,
 * optionally add it to a parent, and hand the root to bind. bind looks up each required id in a
 * fixed order, wraps four included sub-layouts in their own binding types, and passes everything
 * to the private constructor. The first id that cannot be found stops all further lookups and is
 * reported through a NullPointerException naming that resource. Every view field is final and set
 * once, so an instance always reflects the tree it was bound to.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.appbar.AppBarLayout;

import org.videolan.libvlc.util.VLCVideoLayout;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.smarttablayout.SmartTabLayout;

/**
 * Instances come only from bind or the inflate overloads because the constructor is private.
 */
public final class ActivityStreamHubDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree; it has to be a ConstraintLayout because bind casts to that type after
   * every child lookup succeeds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from R.id.activity_back, not from an id that matches this field name.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Filled from R.id.fl_video_root.
   */
  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final ImageView ivDown;

  /**
   * Filled from R.id.iv_top_bg.
   */
  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final View ivTopBgDefault;

  @NonNull
  public final View ivTopView;

  /**
   * Nested binding built from the view with R.id.layout_ad rather than the raw view itself.
   */
  @NonNull
  public final LayoutAdBannerBinding layoutAd;

  @NonNull
  public final View line;

  @NonNull
  public final PlayerViewAdsBinding playerAds;

  /**
   * libVLC layout class, looked up directly by its own type rather than wrapped in a binding.
   */
  @NonNull
  public final VLCVideoLayout playerView;

  /**
   * Nested binding built from R.id.player_view_control_more.
   */
  @NonNull
  public final PlayerViewControlMoreBinding layoutMoreMenu;

  /**
   * Nested binding built from R.id.player_view_control_track.
   */
  @NonNull
  public final PlayerViewControlTrackBinding layoutSubtitleMenu;

  @NonNull
  public final RelativeLayout rlSkeleton;

  @NonNull
  public final ConstraintLayout tabLayout;

  @NonNull
  public final SmartTabLayout tabSeason;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final ImageView toolbarDown;

  /**
   * Filled from R.id.toolbar_name.
   */
  @NonNull
  public final TextView toolbarTitle;

  /**
   * Filled from R.id.top_view.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvMoveActorLineup;

  @NonNull
  public final TextView tvMoveActorLineupDes;

  @NonNull
  public final TextView tvMoveDirector;

  @NonNull
  public final TextView tvMoveDirectorDes;

  @NonNull
  public final LinearLayout tvMoveInfoOther;

  @NonNull
  public final TextView tvMoveReview;

  /**
   * Filled from R.id.tv_move_review_des, while tvMoveReview holds R.id.tv_move_review.
   */
  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvMoveScriptwriter;

  @NonNull
  public final TextView tvMoveScriptwriterDes;

  /**
   * Filled from R.id.tv_name.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final RoundTextView tvReleaseInfo;

  @NonNull
  public final RoundTextView tvRunTime;

  @NonNull
  public final View viewDisability;

  /**
   * Filled from R.id.view_info.
   */
  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout viewMore;

  @NonNull
  public final RoundRelativeLayout viewRating;

  @NonNull
  public final RelativeLayout viewReview;

  /**
   * Filled from R.id.vp_pager.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LinearLayout layoutActions;

  /**
   * Arguments arrive in the order bind collects them, and many parameters keep id-based names
   * while the fields they fill use other names. Swapping two arguments of the same type, such as
   * any of the many TextViews, still compiles but wires the wrong view to a field.
   */
  private ActivityStreamHubDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activityBack, @NonNull AppBarLayout appBarLayout,
      @NonNull FrameLayout flVideoRoot, @NonNull ImageView ivDown, @NonNull ImageView ivTopBg,
      @NonNull View ivTopBgDefault, @NonNull View ivTopView, @NonNull LayoutAdBannerBinding layoutAd,
      @NonNull View line, @NonNull PlayerViewAdsBinding playerAds,
      @NonNull VLCVideoLayout playerView,
      @NonNull PlayerViewControlMoreBinding playerViewControlMore,
      @NonNull PlayerViewControlTrackBinding playerViewControlTrack,
      @NonNull RelativeLayout rlSkeleton, @NonNull ConstraintLayout tabLayout,
      @NonNull SmartTabLayout tabSeason, @NonNull Toolbar toolbar, @NonNull ImageView toolbarBack,
      @NonNull ImageView toolbarDown, @NonNull TextView toolbarName, @NonNull View topView,
      @NonNull TextView tvMore, @NonNull TextView tvMoveActorLineup,
      @NonNull TextView tvMoveActorLineupDes, @NonNull TextView tvMoveDirector,
      @NonNull TextView tvMoveDirectorDes, @NonNull LinearLayout tvMoveInfoOther,
      @NonNull TextView tvMoveReview, @NonNull TextView tvMoveReviewDes,
      @NonNull TextView tvMoveScriptwriter, @NonNull TextView tvMoveScriptwriterDes,
      @NonNull TextView tvName, @NonNull TextView tvRating, @NonNull RoundTextView tvReleaseInfo,
      @NonNull RoundTextView tvRunTime, @NonNull View viewDisability, @NonNull LinearLayout viewInfo,
      @NonNull LinearLayout viewMore, @NonNull RoundRelativeLayout viewRating,
      @NonNull RelativeLayout viewReview, @NonNull ViewPager2 vpPager,
      @NonNull LinearLayout layoutActions) {
    this.rootView = rootView;
    this.ivBack = activityBack;
    this.appBarLayout = appBarLayout;
    this.playerContainer = flVideoRoot;
    this.ivDown = ivDown;
    this.ivBackground = ivTopBg;
    this.ivTopBgDefault = ivTopBgDefault;
    this.ivTopView = ivTopView;
    this.layoutAd = layoutAd;
    this.line = line;
    this.playerAds = playerAds;
    this.playerView = playerView;
    this.layoutMoreMenu = playerViewControlMore;
    this.layoutSubtitleMenu = playerViewControlTrack;
    this.rlSkeleton = rlSkeleton;
    this.tabLayout = tabLayout;
    this.tabSeason = tabSeason;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarDown = toolbarDown;
    this.toolbarTitle = toolbarName;
    this.statusBarView = topView;
    this.tvMore = tvMore;
    this.tvMoveActorLineup = tvMoveActorLineup;
    this.tvMoveActorLineupDes = tvMoveActorLineupDes;
    this.tvMoveDirector = tvMoveDirector;
    this.tvMoveDirectorDes = tvMoveDirectorDes;
    this.tvMoveInfoOther = tvMoveInfoOther;
    this.tvMoveReview = tvMoveReview;
    this.tvDescription = tvMoveReviewDes;
    this.tvMoveScriptwriter = tvMoveScriptwriter;
    this.tvMoveScriptwriterDes = tvMoveScriptwriterDes;
    this.tvTitle = tvName;
    this.tvRating = tvRating;
    this.tvReleaseInfo = tvReleaseInfo;
    this.tvRunTime = tvRunTime;
    this.viewDisability = viewDisability;
    this.layoutInfo = viewInfo;
    this.viewMore = viewMore;
    this.viewRating = viewRating;
    this.viewReview = viewReview;
    this.viewPager = vpPager;
    this.layoutActions = layoutActions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityStreamHubDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStreamHubDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment here so bind always works on the inflated root itself; a
    // non-null parent only supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_stream_hub_detail, parent, false);
    // Attaching is done by hand afterwards, so parent must be non-null whenever attachToParent is
    // true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws while the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityStreamHubDetailBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // not found.
    int id;
    // Labelled block: each failed lookup breaks out of it, skipping the constructor and falling
    // through to the exception; only full success returns from inside.
    missingId: {
      id = R.id.activity_back;
      // findViewById searches rootView and its descendants. A view with the right id but a
      // different type fails at this assignment with ClassCastException, not with the missing-id
      // message.
      ImageView activityBack = rootView.findViewById(id);
      if (activityBack == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.fl_video_root;
      FrameLayout flVideoRoot = rootView.findViewById(id);
      if (flVideoRoot == null) {
        break missingId;
      }

      id = R.id.iv_down;
      ImageView ivDown = rootView.findViewById(id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = rootView.findViewById(id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.iv_top_bg_default;
      View ivTopBgDefault = rootView.findViewById(id);
      if (ivTopBgDefault == null) {
        break missingId;
      }

      id = R.id.iv_top_view;
      View ivTopView = rootView.findViewById(id);
      if (ivTopView == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      // Included layouts are fetched as plain View and then wrapped by their own binding's bind at
      // this point in the order, before any later id is checked.
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.player_ads;
      View playerAds = rootView.findViewById(id);
      if (playerAds == null) {
        break missingId;
      }
      PlayerViewAdsBinding binding_playerAds = PlayerViewAdsBinding.bind(playerAds);

      id = R.id.player_view;
      VLCVideoLayout playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.player_view_control_more;
      View playerViewControlMore = rootView.findViewById(id);
      if (playerViewControlMore == null) {
        break missingId;
      }
      PlayerViewControlMoreBinding binding_playerViewControlMore = PlayerViewControlMoreBinding.bind(playerViewControlMore);

      id = R.id.player_view_control_track;
      View playerViewControlTrack = rootView.findViewById(id);
      if (playerViewControlTrack == null) {
        break missingId;
      }
      PlayerViewControlTrackBinding binding_playerViewControlTrack = PlayerViewControlTrackBinding.bind(playerViewControlTrack);

      id = R.id.rl_skeleton;
      RelativeLayout rlSkeleton = rootView.findViewById(id);
      if (rlSkeleton == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      ConstraintLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_season;
      SmartTabLayout tabSeason = rootView.findViewById(id);
      if (tabSeason == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageView toolbarBack = rootView.findViewById(id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_down;
      ImageView toolbarDown = rootView.findViewById(id);
      if (toolbarDown == null) {
        break missingId;
      }

      id = R.id.toolbar_name;
      TextView toolbarName = rootView.findViewById(id);
      if (toolbarName == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_move_actor_lineup;
      TextView tvMoveActorLineup = rootView.findViewById(id);
      if (tvMoveActorLineup == null) {
        break missingId;
      }

      id = R.id.tv_move_actor_lineup_des;
      TextView tvMoveActorLineupDes = rootView.findViewById(id);
      if (tvMoveActorLineupDes == null) {
        break missingId;
      }

      id = R.id.tv_move_director;
      TextView tvMoveDirector = rootView.findViewById(id);
      if (tvMoveDirector == null) {
        break missingId;
      }

      id = R.id.tv_move_director_des;
      TextView tvMoveDirectorDes = rootView.findViewById(id);
      if (tvMoveDirectorDes == null) {
        break missingId;
      }

      id = R.id.tv_move_info_other;
      LinearLayout tvMoveInfoOther = rootView.findViewById(id);
      if (tvMoveInfoOther == null) {
        break missingId;
      }

      id = R.id.tv_move_review;
      TextView tvMoveReview = rootView.findViewById(id);
      if (tvMoveReview == null) {
        break missingId;
      }

      id = R.id.tv_move_review_des;
      TextView tvMoveReviewDes = rootView.findViewById(id);
      if (tvMoveReviewDes == null) {
        break missingId;
      }

      id = R.id.tv_move_scriptwriter;
      TextView tvMoveScriptwriter = rootView.findViewById(id);
      if (tvMoveScriptwriter == null) {
        break missingId;
      }

      id = R.id.tv_move_scriptwriter_des;
      TextView tvMoveScriptwriterDes = rootView.findViewById(id);
      if (tvMoveScriptwriterDes == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rating;
      TextView tvRating = rootView.findViewById(id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tv_release_info;
      RoundTextView tvReleaseInfo = rootView.findViewById(id);
      if (tvReleaseInfo == null) {
        break missingId;
      }

      id = R.id.tv_run_time;
      RoundTextView tvRunTime = rootView.findViewById(id);
      if (tvRunTime == null) {
        break missingId;
      }

      id = R.id.view_disability;
      View viewDisability = rootView.findViewById(id);
      if (viewDisability == null) {
        break missingId;
      }

      id = R.id.view_info;
      LinearLayout viewInfo = rootView.findViewById(id);
      if (viewInfo == null) {
        break missingId;
      }

      id = R.id.view_more;
      LinearLayout viewMore = rootView.findViewById(id);
      if (viewMore == null) {
        break missingId;
      }

      id = R.id.view_rating;
      RoundRelativeLayout viewRating = rootView.findViewById(id);
      if (viewRating == null) {
        break missingId;
      }

      id = R.id.view_review;
      RelativeLayout viewReview = rootView.findViewById(id);
      if (viewReview == null) {
        break missingId;
      }

      id = R.id.vp_pager;
      // Example: if vp_pager and layout_actions are both absent, the lookups stop here, id keeps
      // R.id.vp_pager, and layout_actions is never checked, so only vp_pager appears in the
      // message.
      ViewPager2 vpPager = rootView.findViewById(id);
      if (vpPager == null) {
        break missingId;
      }

      id = R.id.layout_actions;
      LinearLayout layoutActions = rootView.findViewById(id);
      if (layoutActions == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root of any type other than ConstraintLayout
      // throws ClassCastException here, after all children were already found.
      return new ActivityStreamHubDetailBinding((ConstraintLayout) rootView, activityBack,
          appBarLayout, flVideoRoot, ivDown, ivTopBg, ivTopBgDefault, ivTopView,
          binding_layoutAd, line, binding_playerAds, playerView, binding_playerViewControlMore,
          binding_playerViewControlTrack, rlSkeleton, tabLayout, tabSeason, toolbar, toolbarBack,
          toolbarDown, toolbarName, topView, tvMore, tvMoveActorLineup, tvMoveActorLineupDes,
          tvMoveDirector, tvMoveDirectorDes, tvMoveInfoOther, tvMoveReview, tvMoveReviewDes,
          tvMoveScriptwriter, tvMoveScriptwriterDes, tvName, tvRating, tvReleaseInfo, tvRunTime,
          viewDisability, viewInfo, viewMore, viewRating, viewReview, vpPager,
          layoutActions);
    }
    // getResourceName turns the id left by the failed lookup into its full package:type/entry
    // form, for example one ending in id/vp_pager.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and of both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
