/*
 * Binds the views of the player_view_control_more layout: the play_loop_playback, play_speed and
 * play_timed_off labels, the option text views grouped under them, and several plain View
 * containers. bind searches each required id under the root in a fixed order and throws a
 * NullPointerException with the resource name of the first one that returns null. When all are
 * found, the private constructor keeps them in final fields and getRoot returns the root. No
 * inflate method is provided, so callers inflate the layout themselves and pass its root to bind.
 */
package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

/**
 * Every field is final and non-null once constructed, and the references are fixed at bind time,
 * so replacing a view in the hierarchy later leaves this binding pointing at the old one.
 */
public final class PlayerViewControlMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutLoop;

  @NonNull
  public final TextView playLoopPlayback;

  @NonNull
  public final TextView playSpeed;

  @NonNull
  public final TextView playTimedOff;

  @NonNull
  public final TextView tv15M;

  @NonNull
  public final TextView tv30M;

  @NonNull
  public final TextView tv60M;

  @NonNull
  public final TextView tvExitWhenFinished;

  @NonNull
  public final TextView tvListPlay;

  @NonNull
  public final TextView tvSingleCycle;

  @NonNull
  public final TextView tvTimeCur;

  @NonNull
  public final TextView tvTimeOff;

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
   * Plain View fields such as this one accept any View subclass in the layout; code that needs
   * subclass behaviour must cast them.
   */
  @NonNull
  public final View viewLoop1;

  @NonNull
  public final View viewMoreBg;

  @NonNull
  public final View viewTimed1;

  @NonNull
  public final View viewUnClick;

  @NonNull
  public final View layoutTop;

  @NonNull
  public final View layoutHeader;

  @NonNull
  public final View layoutSubtitles;

  @NonNull
  public final View layoutTracks;

  @NonNull
  public final View viewSpace;

  /**
   * Called only from bind after every lookup has succeeded, so each argument is non-null; it
   * stores references without checking them again.
   */
  private PlayerViewControlMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutLoop, @NonNull ConstraintLayout layoutSpeed,
      @NonNull ConstraintLayout layoutTimeOff, @NonNull TextView playLoopPlayback,
      @NonNull TextView playSpeed, @NonNull TextView playTimedOff,
      @NonNull ConstraintLayout rootPlayerViewControlMore, @NonNull TextView tv15M,
      @NonNull TextView tv30M, @NonNull TextView tv60M, @NonNull TextView tvExitWhenFinished,
      @NonNull TextView tvListPlay, @NonNull TextView tvSingleCycle, @NonNull TextView tvTimeCur,
      @NonNull TextView tvTimeOff, @NonNull TextView view05x, @NonNull TextView view075x,
      @NonNull TextView view125x, @NonNull TextView view15x, @NonNull TextView view1x,
      @NonNull TextView view2x, @NonNull TextView view30M2, @NonNull View viewLoop1,
      @NonNull View viewMoreBg, @NonNull View viewTimed1, @NonNull View viewUnClick,
      @NonNull View layoutTop,
      @NonNull View layoutHeader,
      @NonNull View layoutSubtitles,
      @NonNull View layoutTracks,
      @NonNull View viewSpace) {
    this.rootView = rootView;
    this.layoutLoop = layoutLoop;
    this.playLoopPlayback = playLoopPlayback;
    this.playSpeed = playSpeed;
    this.playTimedOff = playTimedOff;
    this.tv15M = tv15M;
    this.tv30M = tv30M;
    this.tv60M = tv60M;
    this.tvExitWhenFinished = tvExitWhenFinished;
    this.tvListPlay = tvListPlay;
    this.tvSingleCycle = tvSingleCycle;
    this.tvTimeCur = tvTimeCur;
    this.tvTimeOff = tvTimeOff;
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
    this.layoutTop = layoutTop;
    this.layoutHeader = layoutHeader;
    this.layoutSubtitles = layoutSubtitles;
    this.layoutTracks = layoutTracks;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each step sets id before calling findViewById, so when a check breaks out, the variable names
   * the missing view. Lookups stop at the first null: if layout_speed were absent,
   * play_loop_playback and every later id would never be searched, and the message would name
   * layout_speed.
   */
  @NonNull
  public static PlayerViewControlMoreBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the error path after this block, while success returns from inside
    // it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.layout_loop;
      ConstraintLayout layoutLoop = rootView.findViewById(id);
      if (layoutLoop == null) {
        break missingId;
      }

      id = R.id.layout_speed;
      ConstraintLayout layoutSpeed = rootView.findViewById(id);
      if (layoutSpeed == null) {
        break missingId;
      }

      id = R.id.layout_time_off;
      ConstraintLayout layoutTimeOff = rootView.findViewById(id);
      if (layoutTimeOff == null) {
        break missingId;
      }

      id = R.id.play_loop_playback;
      TextView playLoopPlayback = rootView.findViewById(id);
      if (playLoopPlayback == null) {
        break missingId;
      }

      id = R.id.play_speed;
      TextView playSpeed = rootView.findViewById(id);
      if (playSpeed == null) {
        break missingId;
      }

      id = R.id.play_timed_off;
      TextView playTimedOff = rootView.findViewById(id);
      if (playTimedOff == null) {
        break missingId;
      }

      // This cast sits after six lookups, so a missing layout_loop, layout_speed, layout_time_off
      // or play_ label is reported as a missing id before a wrong root type is noticed; past this
      // point a root that is not a ConstraintLayout throws a ClassCastException.
      ConstraintLayout rootPlayerViewControlMore = (ConstraintLayout) rootView;

      id = R.id.tv_15_m;
      TextView tv15M = rootView.findViewById(id);
      if (tv15M == null) {
        break missingId;
      }

      id = R.id.tv_30_m;
      TextView tv30M = rootView.findViewById(id);
      if (tv30M == null) {
        break missingId;
      }

      id = R.id.tv_60_m;
      TextView tv60M = rootView.findViewById(id);
      if (tv60M == null) {
        break missingId;
      }

      id = R.id.tv_exit_when_finished;
      TextView tvExitWhenFinished = rootView.findViewById(id);
      if (tvExitWhenFinished == null) {
        break missingId;
      }

      id = R.id.tv_list_play;
      TextView tvListPlay = rootView.findViewById(id);
      if (tvListPlay == null) {
        break missingId;
      }

      id = R.id.tv_single_cycle;
      TextView tvSingleCycle = rootView.findViewById(id);
      if (tvSingleCycle == null) {
        break missingId;
      }

      id = R.id.tv_time_cur;
      TextView tvTimeCur = rootView.findViewById(id);
      if (tvTimeCur == null) {
        break missingId;
      }

      id = R.id.tv_time_off;
      TextView tvTimeOff = rootView.findViewById(id);
      if (tvTimeOff == null) {
        break missingId;
      }

      // As with every lookup, the declared type matters: if view_05x exists but is not a TextView,
      // the generic findViewById call fails with a ClassCastException at this assignment rather
      // than reaching the missing-id message.
      id = R.id.view_05x;
      TextView view05x = rootView.findViewById(id);
      if (view05x == null) {
        break missingId;
      }

      id = R.id.view_075x;
      TextView view075x = rootView.findViewById(id);
      if (view075x == null) {
        break missingId;
      }

      id = R.id.view_125x;
      TextView view125x = rootView.findViewById(id);
      if (view125x == null) {
        break missingId;
      }

      id = R.id.view_15x;
      TextView view15x = rootView.findViewById(id);
      if (view15x == null) {
        break missingId;
      }

      id = R.id.view_1x;
      TextView view1x = rootView.findViewById(id);
      if (view1x == null) {
        break missingId;
      }

      id = R.id.view_2x;
      TextView view2x = rootView.findViewById(id);
      if (view2x == null) {
        break missingId;
      }

      id = R.id.view_30_m_2;
      TextView view30M2 = rootView.findViewById(id);
      if (view30M2 == null) {
        break missingId;
      }

      id = R.id.view_loop_1;
      View viewLoop1 = rootView.findViewById(id);
      if (viewLoop1 == null) {
        break missingId;
      }

      id = R.id.view_more_bg;
      View viewMoreBg = rootView.findViewById(id);
      if (viewMoreBg == null) {
        break missingId;
      }

      id = R.id.view_timed_1;
      View viewTimed1 = rootView.findViewById(id);
      if (viewTimed1 == null) {
        break missingId;
      }

      id = R.id.view_un_click;
      View viewUnClick = rootView.findViewById(id);
      if (viewUnClick == null) {
        break missingId;
      }

      // The last five lookups are typed as plain View, so layout_top, layout_header,
      // layout_subtitles, layout_tracks and view_space can be any element type without a cast
      // failure.
      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layout_header;
      View layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_subtitles;
      View layoutSubtitles = rootView.findViewById(id);
      if (layoutSubtitles == null) {
        break missingId;
      }

      id = R.id.layout_tracks;
      View layoutTracks = rootView.findViewById(id);
      if (layoutTracks == null) {
        break missingId;
      }

      id = R.id.view_space;
      View viewSpace = rootView.findViewById(id);
      if (viewSpace == null) {
        break missingId;
      }

      // The root reaches the constructor twice, once cast here and once as the alias made earlier;
      // both refer to the same object.
      return new PlayerViewControlMoreBinding((ConstraintLayout) rootView, layoutLoop, layoutSpeed,
          layoutTimeOff, playLoopPlayback, playSpeed, playTimedOff, rootPlayerViewControlMore,
          tv15M, tv30M, tv60M, tvExitWhenFinished, tvListPlay, tvSingleCycle, tvTimeCur, tvTimeOff,
          view05x, view075x, view125x, view15x, view1x, view2x, view30M2, viewLoop1, viewMoreBg,
          viewTimed1, viewUnClick,
          layoutTop,
          layoutHeader,
          layoutSubtitles,
          layoutTracks,
          viewSpace);
    }
    // getResourceName resolves the id left by the failing step into package:type/entry form, so in
    // the example above the message ends in id/layout_speed.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object exists on this path, since the constructor runs only after every lookup
    // succeeds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
