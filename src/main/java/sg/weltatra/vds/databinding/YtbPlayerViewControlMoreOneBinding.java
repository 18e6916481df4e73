/*
 * Binds a settings panel with loop, quality, speed and timed-off sections under a ConstraintLayout
 * root. bind looks up every required child in a fixed order, starting with the four section
 * layouts and ending with tv_speed_subtitle. If all are found, it passes them with the cast root
 * to the private constructor; otherwise it throws a NullPointerException naming the first missing
 * id. Only the root and the public final fields are reachable afterwards; the other looked-up
 * views serve as presence checks.
 */
package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class YtbPlayerViewControlMoreOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view with id play_loop_playback. Like every field here, it is set once in the
   * constructor and is non-null whenever bind returns.
   */
  @NonNull
  public final TextView playLoopPlayback;

  @NonNull
  public final TextView playSpeed;

  @NonNull
  public final TextView tvListPlay;

  @NonNull
  public final TextView tvLoopClose;

  @NonNull
  public final TextView tvPlayQuality;

  @NonNull
  public final TextView tvSingleCycle;

  /**
   * view05x through view2x are the six text views under the ids view_05x, view_075x, view_125x,
   * view_15x, view_1x and view_2x. bind checks them in that order, after all the tv_ lookups.
   */
  @NonNull
  public final TextView view05x;

  @NonNull
  public final TextView view075x;

  @NonNull
  public final TextView view125x;

  @NonNull
  public final TextView view15x;

  @NonNull
  public final TextView view1x;

  @NonNull
  public final TextView view2x;

  /**
   * viewLoop1, viewMoreBg, viewTimed1 and viewUnClick are typed as plain View, so callers must
   * cast them to use any subclass methods.
   */
  @NonNull
  public final View viewLoop1;

  @NonNull
  public final View viewMoreBg;

  @NonNull
  public final View viewTimed1;

  @NonNull
  public final View viewUnClick;

  /**
   * The last constructor argument and the last lookup in bind, so it is only reached when every
   * other id is present.
   */
  @NonNull
  public final TextView tvSpeedSubtitle;

  /**
   * Takes 33 child views plus the root but stores 17 of them. The four section layouts,
   * play_timed_off, tv_15_m, tv_30_m, tv_60_m, tv_time_cur, tv_time_off, view_30_m_2 and the five
   * quality text views are checked by bind but kept nowhere.
   */
  private YtbPlayerViewControlMoreOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutLoop, @NonNull ConstraintLayout layoutQuality,
      @NonNull ConstraintLayout layoutSpeed, @NonNull ConstraintLayout layoutTimeOff,
      @NonNull TextView playLoopPlayback, @NonNull TextView playSpeed,
      @NonNull TextView playTimedOff, @NonNull TextView tv15M, @NonNull TextView tv30M,
      @NonNull TextView tv60M, @NonNull TextView tvListPlay, @NonNull TextView tvLoopClose,
      @NonNull TextView tvPlayQuality, @NonNull TextView tvSingleCycle,
      @NonNull TextView tvTimeCur, @NonNull TextView tvTimeOff, @NonNull TextView view05x,
      @NonNull TextView view075x, @NonNull TextView view125x, @NonNull TextView view15x,
      @NonNull TextView view1x, @NonNull TextView view2x, @NonNull TextView view30M2,
      @NonNull View viewLoop1, @NonNull View viewMoreBg, @NonNull TextView viewQualityOne,
      @NonNull TextView viewQualityTwo, @NonNull View viewTimed1, @NonNull View viewUnClick,
      @NonNull TextView viewViewQualityFive, @NonNull TextView viewViewQualityFour,
      @NonNull TextView viewViewQualityThree,
      @NonNull TextView tvSpeedSubtitle) {
    this.rootView = rootView;
    this.playLoopPlayback = playLoopPlayback;
    this.playSpeed = playSpeed;
    this.tvListPlay = tvListPlay;
    this.tvLoopClose = tvLoopClose;
    this.tvPlayQuality = tvPlayQuality;
    this.tvSingleCycle = tvSingleCycle;
    this.view05x = view05x;
    this.view075x = view075x;
    this.view125x = view125x;
    this.view15x = view15x;
    this.view1x = view1x;
    this.view2x = view2x;
    this.viewLoop1 = viewLoop1;
    this.viewMoreBg = viewMoreBg;
    this.viewTimed1 = viewTimed1;
    this.viewUnClick = viewUnClick;
    this.tvSpeedSubtitle = tvSpeedSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YtbPlayerViewControlMoreOneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup records its id and breaks to the throw below; falling through to the
    // return means all 33 lookups succeeded.
    missingId: {
      // The section layouts are checked first, so a layout that lacks layout_loop reports that id
      // even if later children are missing too.
      ConstraintLayout layoutLoop = rootView.findViewById(R.id.layout_loop);
      if (layoutLoop == null) {
        id = R.id.layout_loop;
        break missingId;
      }

      ConstraintLayout layoutQuality = rootView.findViewById(R.id.layout_quality);
      if (layoutQuality == null) {
        id = R.id.layout_quality;
        break missingId;
      }

      ConstraintLayout layoutSpeed = rootView.findViewById(R.id.layout_speed);
      if (layoutSpeed == null) {
        id = R.id.layout_speed;
        break missingId;
      }

      ConstraintLayout layoutTimeOff = rootView.findViewById(R.id.layout_time_off);
      if (layoutTimeOff == null) {
        id = R.id.layout_time_off;
        break missingId;
      }

      TextView playLoopPlayback = rootView.findViewById(R.id.play_loop_playback);
      if (playLoopPlayback == null) {
        id = R.id.play_loop_playback;
        break missingId;
      }

      TextView playSpeed = rootView.findViewById(R.id.play_speed);
      if (playSpeed == null) {
        id = R.id.play_speed;
        break missingId;
      }

      TextView playTimedOff = rootView.findViewById(R.id.play_timed_off);
      if (playTimedOff == null) {
        id = R.id.play_timed_off;
        break missingId;
      }

      TextView tv15M = rootView.findViewById(R.id.tv_15_m);
      if (tv15M == null) {
        id = R.id.tv_15_m;
        break missingId;
      }

      TextView tv30M = rootView.findViewById(R.id.tv_30_m);
      if (tv30M == null) {
        id = R.id.tv_30_m;
        break missingId;
      }

      TextView tv60M = rootView.findViewById(R.id.tv_60_m);
      if (tv60M == null) {
        id = R.id.tv_60_m;
        break missingId;
      }

      TextView tvListPlay = rootView.findViewById(R.id.tv_list_play);
      if (tvListPlay == null) {
        id = R.id.tv_list_play;
        break missingId;
      }

      TextView tvLoopClose = rootView.findViewById(R.id.tv_loop_close);
      if (tvLoopClose == null) {
        id = R.id.tv_loop_close;
        break missingId;
      }

      TextView tvPlayQuality = rootView.findViewById(R.id.tv_play_quality);
      if (tvPlayQuality == null) {
        id = R.id.tv_play_quality;
        break missingId;
      }

      TextView tvSingleCycle = rootView.findViewById(R.id.tv_single_cycle);
      if (tvSingleCycle == null) {
        id = R.id.tv_single_cycle;
        break missingId;
      }

      // tv_time_cur and tv_time_off are required like the others, although the constructor does
      // not keep them.
      TextView tvTimeCur = rootView.findViewById(R.id.tv_time_cur);
      if (tvTimeCur == null) {
        id = R.id.tv_time_cur;
        break missingId;
      }

      TextView tvTimeOff = rootView.findViewById(R.id.tv_time_off);
      if (tvTimeOff == null) {
        id = R.id.tv_time_off;
        break missingId;
      }

      TextView view05x = rootView.findViewById(R.id.view_05x);
      if (view05x == null) {
        id = R.id.view_05x;
        break missingId;
      }

      TextView view075x = rootView.findViewById(R.id.view_075x);
      if (view075x == null) {
        id = R.id.view_075x;
        break missingId;
      }

      TextView view125x = rootView.findViewById(R.id.view_125x);
      if (view125x == null) {
        id = R.id.view_125x;
        break missingId;
      }

      TextView view15x = rootView.findViewById(R.id.view_15x);
      if (view15x == null) {
        id = R.id.view_15x;
        break missingId;
      }

      TextView view1x = rootView.findViewById(R.id.view_1x);
      if (view1x == null) {
        id = R.id.view_1x;
        break missingId;
      }

      TextView view2x = rootView.findViewById(R.id.view_2x);
      if (view2x == null) {
        id = R.id.view_2x;
        break missingId;
      }

      // view_30_m_2 is checked after the speed views, not next to tv_30_m, so with both absent the
      // error names tv_30_m.
      TextView view30M2 = rootView.findViewById(R.id.view_30_m_2);
      if (view30M2 == null) {
        id = R.id.view_30_m_2;
        break missingId;
      }

      View viewLoop1 = rootView.findViewById(R.id.view_loop_1);
      if (viewLoop1 == null) {
        id = R.id.view_loop_1;
        break missingId;
      }

      View viewMoreBg = rootView.findViewById(R.id.view_more_bg);
      if (viewMoreBg == null) {
        id = R.id.view_more_bg;
        break missingId;
      }

      // view_quality_one and view_quality_two are looked up here, but the three view_view_quality
      // ids are checked only after view_un_click.
      TextView viewQualityOne = rootView.findViewById(R.id.view_quality_one);
      if (viewQualityOne == null) {
        id = R.id.view_quality_one;
        break missingId;
      }

      TextView viewQualityTwo = rootView.findViewById(R.id.view_quality_two);
      if (viewQualityTwo == null) {
        id = R.id.view_quality_two;
        break missingId;
      }

      View viewTimed1 = rootView.findViewById(R.id.view_timed_1);
      if (viewTimed1 == null) {
        id = R.id.view_timed_1;
        break missingId;
      }

      View viewUnClick = rootView.findViewById(R.id.view_un_click);
      if (viewUnClick == null) {
        id = R.id.view_un_click;
        break missingId;
      }

      TextView viewViewQualityFive = rootView.findViewById(R.id.view_view_quality_five);
      if (viewViewQualityFive == null) {
        id = R.id.view_view_quality_five;
        break missingId;
      }

      TextView viewViewQualityFour = rootView.findViewById(R.id.view_view_quality_four);
      if (viewViewQualityFour == null) {
        id = R.id.view_view_quality_four;
        break missingId;
      }

      TextView viewViewQualityThree = rootView.findViewById(R.id.view_view_quality_three);
      if (viewViewQualityThree == null) {
        id = R.id.view_view_quality_three;
        break missingId;
      }

      TextView tvSpeedSubtitle = rootView.findViewById(R.id.tv_speed_subtitle);
      if (tvSpeedSubtitle == null) {
        id = R.id.tv_speed_subtitle;
        break missingId;
      }

      // The root is cast here, after every lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException only when all children exist; otherwise the NullPointerException wins.
      return new YtbPlayerViewControlMoreOneBinding((ConstraintLayout) rootView, layoutLoop,
          layoutQuality, layoutSpeed, layoutTimeOff, playLoopPlayback, playSpeed, playTimedOff,
          tv15M, tv30M, tv60M, tvListPlay, tvLoopClose, tvPlayQuality, tvSingleCycle, tvTimeCur,
          tvTimeOff, view05x, view075x, view125x, view15x, view1x, view2x, view30M2, viewLoop1,
          viewMoreBg, viewQualityOne, viewQualityTwo, viewTimed1, viewUnClick, viewViewQualityFive,
          viewViewQualityFour, viewViewQualityThree,
          tvSpeedSubtitle);
    }
    // Converts the first missing id to its resource name. If only tv_speed_subtitle is absent, the
    // message is "Missing required view with ID: " followed by the package name and
    // ":id/tv_speed_subtitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
