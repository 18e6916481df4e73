/*
 * Holds typed references to the views of the player_view_control_common layout so callers can
 * reach them without repeated lookups. A binding comes either from inflate, which inflates the
 * layout and hands its root to bind, or from bind called directly on a root that is already
 * inflated. bind looks up every required id under that root in a fixed order. At the first lookup
 * that returns null, it throws a NullPointerException naming that id. When all views are found, it
 * passes them to the private constructor, which stores them in final fields; the root itself is
 * reached only through getRoot.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import com.flyco.roundview.RoundLinearLayout;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.OvalImageView;

/**
 * Instances never change after construction: each field is final and set once, so a binding keeps
 * referring to the views found when bind ran, even if the hierarchy is altered later.
 */
public final class PlayerViewControlCommonBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind obtains it by casting the view it was given, so it
   * is the same object the caller passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupPlay;

  @NonNull
  public final Group groupPlayControl;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCc;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivMyDownload;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayBottom;

  @NonNull
  public final ImageView ivPlayNext;

  @NonNull
  public final ImageView ivPlayPre;

  @NonNull
  public final ImageView ivVideoCast;

  @NonNull
  public final ImageView ivVideoCc;

  @NonNull
  public final ImageView ivVideoFull;

  @NonNull
  public final ImageView ivVideoMore;

  @NonNull
  public final ImageView ivVideoPip;

  @NonNull
  public final ImageView ivVideoPipC;

  @NonNull
  public final ImageView ivVideoShot;

  @NonNull
  public final ConstraintLayout llCenterBtn;

  @NonNull
  public final OvalImageView playVideoShotShow;

  @NonNull
  public final SeekBar playerSeekbarBottom;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final RoundLinearLayout viewTopIcon;

  /**
   * Declared as plain View, so the layout may use any View subclass for locked_controls; code
   * needing subclass methods has to cast it.
   */
  @NonNull
  public final View lockedControls;

  @NonNull
  public final LinearLayout lockedStartBar;

  @NonNull
  public final ImageView replay;

  @NonNull
  public final LinearLayout startBar;

  @NonNull
  public final View unlockedControls;

  /**
   * Called only from bind after every lookup has succeeded, so each argument is non-null when it
   * runs; it copies references into fields with no further checks.
   */
  private PlayerViewControlCommonBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierTopEnd,
      @NonNull Group groupPlay, @NonNull Group groupPlayControl, @NonNull ImageView ivBack,
      @NonNull ImageView ivCc, @NonNull ImageView ivLock, @NonNull ImageView ivMyDownload,
      @NonNull ImageView ivPlay, @NonNull ImageView ivPlayBottom, @NonNull ImageView ivPlayNext,
      @NonNull ImageView ivPlayPre, @NonNull ImageView ivVideoCast, @NonNull ImageView ivVideoCc,
      @NonNull ImageView ivVideoFull, @NonNull ImageView ivVideoMore, @NonNull ImageView ivVideoPip,
      @NonNull ImageView ivVideoPipC, @NonNull ImageView ivVideoShot,
      @NonNull ConstraintLayout llCenterBtn, @NonNull OvalImageView playVideoShotShow,
      @NonNull SeekBar playerSeekbarBottom, @NonNull SeekBar seekbar, @NonNull TextView tvDuration,
      @NonNull TextView tvName, @NonNull TextView tvPosition,
      @NonNull RoundLinearLayout viewTopIcon,
      @NonNull View lockedControls,
      @NonNull LinearLayout lockedStartBar,
      @NonNull ImageView replay,
      @NonNull LinearLayout startBar,
      @NonNull View unlockedControls) {
    this.rootView = rootView;
    this.groupPlay = groupPlay;
    this.groupPlayControl = groupPlayControl;
    this.ivBack = ivBack;
    this.ivCc = ivCc;
    this.ivLock = ivLock;
    this.ivMyDownload = ivMyDownload;
    this.ivPlay = ivPlay;
    this.ivPlayBottom = ivPlayBottom;
    this.ivPlayNext = ivPlayNext;
    this.ivPlayPre = ivPlayPre;
    this.ivVideoCast = ivVideoCast;
    this.ivVideoCc = ivVideoCc;
    this.ivVideoFull = ivVideoFull;
    this.ivVideoMore = ivVideoMore;
    this.ivVideoPip = ivVideoPip;
    this.ivVideoPipC = ivVideoPipC;
    this.ivVideoShot = ivVideoShot;
    this.llCenterBtn = llCenterBtn;
    this.playVideoShotShow = playVideoShotShow;
    this.playerSeekbarBottom = playerSeekbarBottom;
    this.seekbar = seekbar;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
    this.viewTopIcon = viewTopIcon;
    this.lockedControls = lockedControls;
    this.lockedStartBar = lockedStartBar;
    this.replay = replay;
    this.startBar = startBar;
    this.unlockedControls = unlockedControls;
  }

  /**
   * Implements ViewBinding by returning the outermost view of the bound layout, which callers add
   * to a window or parent, for example through setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a binding for a freshly inflated copy of the layout; each call creates new views, so
   * bindings from two calls never share view objects.
   */
  @NonNull
  public static PlayerViewControlCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout parameters from it, while false keeps the new
    // root detached until the next step.
    View root = inflater.inflate(R.layout.player_view_control_common, parent, false);
    // Attaching is done by hand after inflation; on this path parent must be non-null, since
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout missing a required id throws here with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static PlayerViewControlCommonBinding bind(@NonNull View rootView) {
    // Each step writes its id here before searching, so when a check breaks out of the labelled
    // block, this variable still names the view that was not found.
    int id;
    // The labelled block gives one exit for failure: any null lookup breaks to the error path
    // below, while full success returns from inside it, so the throw runs only on failure.
    missingId: {
      // Lookups run in a fixed order and the first null decides the error; for example, if both
      // iv_cc and seekbar were absent, the message would name iv_cc because it is searched
      // earlier.
      id = R.id.barrier_top_end;
      // findViewById is generic in its return type, so a view with this id whose class does not
      // match the declared variable type fails with a ClassCastException at the assignment rather
      // than being reported as missing.
      Barrier barrierTopEnd = rootView.findViewById(id);
      if (barrierTopEnd == null) {
        break missingId;
      }

      id = R.id.group_play;
      Group groupPlay = rootView.findViewById(id);
      if (groupPlay == null) {
        break missingId;
      }

      id = R.id.group_play_control;
      Group groupPlayControl = rootView.findViewById(id);
      if (groupPlayControl == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_cc;
      ImageView ivCc = rootView.findViewById(id);
      if (ivCc == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = rootView.findViewById(id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_my_download;
      ImageView ivMyDownload = rootView.findViewById(id);
      if (ivMyDownload == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_play_bottom;
      ImageView ivPlayBottom = rootView.findViewById(id);
      if (ivPlayBottom == null) {
        break missingId;
      }

      id = R.id.iv_play_next;
      ImageView ivPlayNext = rootView.findViewById(id);
      if (ivPlayNext == null) {
        break missingId;
      }

      id = R.id.iv_play_pre;
      ImageView ivPlayPre = rootView.findViewById(id);
      if (ivPlayPre == null) {
        break missingId;
      }

      id = R.id.iv_video_cast;
      ImageView ivVideoCast = rootView.findViewById(id);
      if (ivVideoCast == null) {
        break missingId;
      }

      id = R.id.iv_video_cc;
      ImageView ivVideoCc = rootView.findViewById(id);
      if (ivVideoCc == null) {
        break missingId;
      }

      id = R.id.iv_video_full;
      ImageView ivVideoFull = rootView.findViewById(id);
      if (ivVideoFull == null) {
        break missingId;
      }

      id = R.id.iv_video_more;
      ImageView ivVideoMore = rootView.findViewById(id);
      if (ivVideoMore == null) {
        break missingId;
      }

      id = R.id.iv_video_pip;
      ImageView ivVideoPip = rootView.findViewById(id);
      if (ivVideoPip == null) {
        break missingId;
      }

      id = R.id.iv_video_pip_c;
      ImageView ivVideoPipC = rootView.findViewById(id);
      if (ivVideoPipC == null) {
        break missingId;
      }

      id = R.id.iv_video_shot;
      ImageView ivVideoShot = rootView.findViewById(id);
      if (ivVideoShot == null) {
        break missingId;
      }

      id = R.id.ll_center_btn;
      ConstraintLayout llCenterBtn = rootView.findViewById(id);
      if (llCenterBtn == null) {
        break missingId;
      }

      id = R.id.play_video_shot_show;
      OvalImageView playVideoShotShow = rootView.findViewById(id);
      if (playVideoShotShow == null) {
        break missingId;
      }

      id = R.id.player_seekbar_bottom;
      SeekBar playerSeekbarBottom = rootView.findViewById(id);
      if (playerSeekbarBottom == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = rootView.findViewById(id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.view_top_icon;
      RoundLinearLayout viewTopIcon = rootView.findViewById(id);
      if (viewTopIcon == null) {
        break missingId;
      }

      id = R.id.locked_controls;
      View lockedControls = rootView.findViewById(id);
      if (lockedControls == null) {
        break missingId;
      }

      id = R.id.locked_start_bar;
      LinearLayout lockedStartBar = rootView.findViewById(id);
      if (lockedStartBar == null) {
        break missingId;
      }

      id = R.id.replay;
      ImageView replay = rootView.findViewById(id);
      if (replay == null) {
        break missingId;
      }

      id = R.id.start_bar;
      LinearLayout startBar = rootView.findViewById(id);
      if (startBar == null) {
        break missingId;
      }

      id = R.id.unlocked_controls;
      View unlockedControls = rootView.findViewById(id);
      if (unlockedControls == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast assumes the layout's outermost element
      // is a ConstraintLayout, and any other root type fails here with a ClassCastException.
      return new PlayerViewControlCommonBinding((ConstraintLayout) rootView, barrierTopEnd,
          groupPlay, groupPlayControl, ivBack, ivCc, ivLock, ivMyDownload, ivPlay, ivPlayBottom,
          ivPlayNext, ivPlayPre, ivVideoCast, ivVideoCc, ivVideoFull, ivVideoMore, ivVideoPip,
          ivVideoPipC, ivVideoShot, llCenterBtn, playVideoShotShow, playerSeekbarBottom, seekbar,
          tvDuration, tvName, tvPosition, viewTopIcon,
          lockedControls,
          lockedStartBar,
          replay,
          startBar,
          unlockedControls);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message
    // identifies the layout element, ending in id/iv_cc for the example above, instead of a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object is created on this path because the constructor never ran.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
