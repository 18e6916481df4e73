/*
 * Binds a track panel: bind looks up an image, a divider, a tab strip, a title, two overlay views
 * and a pager under a root view, stopping at the first one that is missing. On success it passes
 * the root, cast to ConstraintLayout, to the private constructor, which keeps it as the root and
 * also uses it in place of one layout argument. The found children are exposed as public final
 * fields. A missing child ends in a NullPointerException carrying that id's resource name.
 */
package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.smarttablayout.SmartTabLayout;

public final class PlayerViewControlTrackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final View line;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final TextView trackTitle;

  @NonNull
  public final View moreBgTrack;

  @NonNull
  public final View unClickTrack;

  @NonNull
  public final ViewPager2 vpPager;

  /**
   * layoutLoopTrack and layoutLoopRight arrive here but have no field, so only the root and the
   * seven public views stay reachable.
   */
  private PlayerViewControlTrackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRight, @NonNull ConstraintLayout layoutLoopTrack, @NonNull View line,
      @NonNull ConstraintLayout layoutLoopRight, @NonNull SmartTabLayout tabLayout,
      @NonNull TextView trackTitle, @NonNull View moreBgTrack, @NonNull View unClickTrack,
      @NonNull ViewPager2 vpPager) {
    this.rootView = rootView;
    this.ivRight = ivRight;
    this.line = line;
    this.tabLayout = tabLayout;
    this.trackTitle = trackTitle;
    this.moreBgTrack = moreBgTrack;
    this.unClickTrack = unClickTrack;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerViewControlTrackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup either succeeds and falls through to the next, or stores its id and leaves the
    // block for the throw.
    missingId: {
      ImageView ivRight = rootView.findViewById(R.id.iv_right);
      if (ivRight == null) {
        id = R.id.iv_right;
        break missingId;
      }

      ConstraintLayout layoutLoopTrack = rootView.findViewById(R.id.layout_loop_track);
      if (layoutLoopTrack == null) {
        id = R.id.layout_loop_track;
        break missingId;
      }

      View line = rootView.findViewById(R.id.line);
      if (line == null) {
        id = R.id.line;
        break missingId;
      }

      // Casts instead of looking up, so a root that is not a ConstraintLayout fails here with
      // ClassCastException. That happens only if iv_right, layout_loop_track and line were all
      // found first; otherwise the NullPointerException below is thrown instead.
      ConstraintLayout layoutLoopRight = (ConstraintLayout) rootView;

      SmartTabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
      if (tabLayout == null) {
        id = R.id.tab_layout;
        break missingId;
      }

      TextView trackTitle = rootView.findViewById(R.id.tv_track_title);
      if (trackTitle == null) {
        id = R.id.tv_track_title;
        break missingId;
      }

      View moreBgTrack = rootView.findViewById(R.id.view_more_bg_track);
      if (moreBgTrack == null) {
        id = R.id.view_more_bg_track;
        break missingId;
      }

      View unClickTrack = rootView.findViewById(R.id.view_un_click_track);
      if (unClickTrack == null) {
        id = R.id.view_un_click_track;
        break missingId;
      }

      ViewPager2 vpPager = rootView.findViewById(R.id.vp_pager);
      if (vpPager == null) {
        id = R.id.vp_pager;
        break missingId;
      }

      // The same cast root fills both the rootView slot and the layoutLoopRight slot.
      return new PlayerViewControlTrackBinding(layoutLoopRight, ivRight,
          layoutLoopTrack, line, layoutLoopRight, tabLayout, trackTitle, moreBgTrack,
          unClickTrack, vpPager);
    }
    // Resolves the stored id to a name such as package:id/vp_pager for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
