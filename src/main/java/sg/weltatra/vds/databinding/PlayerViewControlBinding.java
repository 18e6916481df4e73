/*
 * Binds the player control overlay: a ConstraintLayout root holding playback buttons, time labels,
 * two seek bars, a screenshot preview and four included sub-panels, each wrapped in its own
 * binding. inflate builds the layout from R.layout.player_view_control and hands it to bind. bind
 * looks up each child by ID in a fixed order, binds the included panels as it reaches them, and
 * throws naming the first missing ID. The result holds only final references, so it mirrors the
 * tree at bind time. Callers reach the panels' views through fileListControl, moreControl,
 * speedListControl and trackControl.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.OvalImageView;

public final class PlayerViewControlBinding implements ViewBinding {

  /**
   * Returned by getRoot; the same instance is also passed to the constructor as
   * controlLayoutTouch.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avModeButton;

  @NonNull
  public final ImageView avModeBottomButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout backgroundLayout;

  /**
   * Nested binding built by PlayerViewControlFileListBinding.bind on the view found under
   * R.id.player_view_control_file.
   */
  @NonNull
  public final PlayerViewControlFileListBinding fileListControl;

  @NonNull
  public final PlayerViewControlMoreBinding moreControl;

  @NonNull
  public final PlayerViewControlSpeedListBinding speedListControl;

  @NonNull
  public final PlayerViewControlTrackBinding trackControl;

  @NonNull
  public final ImageView lockButton;

  @NonNull
  public final ImageView lock2Button;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final ImageView switchButton;

  @NonNull
  public final ImageView switchTopButton;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SeekBar seekBarBottom;

  @NonNull
  public final ImageView castButton;

  @NonNull
  public final ImageView castBottomButton;

  /**
   * Comes from play_video_cc and arrives as ccLock; cc2Button below comes from play_video_cc_2 and
   * arrives as ccSwitch.
   */
  @NonNull
  public final ImageView ccButton;

  @NonNull
  public final ImageView cc2Button;

  @NonNull
  public final ImageView listLock;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView pipLock;

  @NonNull
  public final ImageView qualityButton;

  @NonNull
  public final ImageView screenshotButton;

  /**
   * A TextView taken from play_video_speed, unlike the ImageView buttons around it.
   */
  @NonNull
  public final TextView speedText;

  /**
   * Custom type from the app's weiget package. Because bind assigns the generic findViewById
   * result to this type, a view of another type under play_video_shot_show fails with
   * ClassCastException there.
   */
  @NonNull
  public final OvalImageView screenshotView;

  /**
   * Plain View from R.id.view_layer, so any view type satisfies the lookup.
   */
  @NonNull
  public final View lytLayer;

  /**
   * Takes thirty-three parameters in an order that differs from the field order, and bind passes
   * them by position. Most are ImageViews, so two swapped arguments still compile but bind the
   * wrong views; add or move a child in both places together.
   */
  private PlayerViewControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout controlLayoutTouch, @NonNull ImageView avMode,
      @NonNull ImageView avModeBottom, @NonNull ImageView backIv, @NonNull LinearLayout llBg,
      @NonNull ConstraintLayout llCenterBtn,
      @NonNull PlayerViewControlFileListBinding playerViewControlFile,
      @NonNull PlayerViewControlMoreBinding playerViewControlMore,
      @NonNull PlayerViewControlSpeedListBinding playerViewControlSpeed,
      @NonNull PlayerViewControlTrackBinding playerViewControlTrack, @NonNull ImageView playLock,
      @NonNull ImageView playLock2, @NonNull TextView tvName, @NonNull TextView exoDuration,
      @NonNull ImageView exoPlay, @NonNull TextView exoPosition, @NonNull ImageView exoSwitch,
      @NonNull ImageView exoSwitchTop, @NonNull SeekBar playerSeekbar,
      @NonNull SeekBar playerSeekbarBottom, @NonNull ImageView cast,
      @NonNull ImageView castBottom, @NonNull ImageView ccLock, @NonNull ImageView ccSwitch,
      @NonNull ImageView listLock, @NonNull ImageView moreLock, @NonNull ImageView pipLock,
      @NonNull ImageView qualityLock, @NonNull ImageView shot, @NonNull TextView speedLock,
      @NonNull OvalImageView video_image, @NonNull View lytLayer) {
    this.rootView = rootView;
    this.avModeButton = avMode;
    this.avModeBottomButton = avModeBottom;
    this.backButton = backIv;
    this.backgroundLayout = llBg;
    this.fileListControl = playerViewControlFile;
    this.moreControl = playerViewControlMore;
    this.speedListControl = playerViewControlSpeed;
    this.trackControl = playerViewControlTrack;
    this.lockButton = playLock;
    this.lock2Button = playLock2;
    this.tvName = tvName;
    this.durationText = exoDuration;
    this.playButton = exoPlay;
    this.positionText = exoPosition;
    this.switchButton = exoSwitch;
    this.switchTopButton = exoSwitchTop;
    this.seekBar = playerSeekbar;
    this.seekBarBottom = playerSeekbarBottom;
    this.castButton = cast;
    this.castBottomButton = castBottom;
    this.ccButton = ccLock;
    this.cc2Button = ccSwitch;
    this.listLock = listLock;
    // moreButton receives moreLock from play_video_more, and qualityButton receives qualityLock
    // from play_video_quality. Field names, parameter names and IDs differ, so trace a view by its
    // ID when changing it.
    this.moreButton = moreLock;
    this.pipLock = pipLock;
    this.qualityButton = qualityLock;
    this.screenshotButton = shot;
    this.speedText = speedLock;
    this.screenshotView = video_image;
    this.lytLayer = lytLayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so parent, when given, only supplies layout params. If
   * attachToParent is true, parent must be non-null because addView is called on it directly.
   * addView runs before bind, so a bind failure leaves the inflated view already in parent.
   */
  @NonNull
  public static PlayerViewControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_view_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerViewControlBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root cast runs first, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any ID check. The same root later fills both rootView and
      // controlLayoutTouch.
      ConstraintLayout controlLayoutTouch = (ConstraintLayout) rootView;

      // If exo_duration and exo_play exist but exo_position does not, the break leaves id at
      // R.id.exo_position and the message names it.
      id = R.id.exo_duration;
      TextView exoDuration = rootView.findViewById(id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageView exoPlay = rootView.findViewById(id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = rootView.findViewById(id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_switch;
      ImageView exoSwitch = rootView.findViewById(id);
      if (exoSwitch == null) {
        break missingId;
      }

      id = R.id.exo_switch_top;
      ImageView exoSwitchTop = rootView.findViewById(id);
      if (exoSwitchTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = rootView.findViewById(id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.ll_center_btn;
      ConstraintLayout llCenterBtn = rootView.findViewById(id);
      if (llCenterBtn == null) {
        break missingId;
      }

      id = R.id.play_video_avmode;
      ImageView avMode = rootView.findViewById(id);
      if (avMode == null) {
        break missingId;
      }

      id = R.id.play_video_avmode_bottom;
      ImageView avModeBottom = rootView.findViewById(id);
      if (avModeBottom == null) {
        break missingId;
      }

      id = R.id.play_video_cast;
      ImageView cast = rootView.findViewById(id);
      if (cast == null) {
        break missingId;
      }

      id = R.id.play_video_cast_bottom;
      ImageView castBottom = rootView.findViewById(id);
      if (castBottom == null) {
        break missingId;
      }

      id = R.id.play_video_cc;
      ImageView ccLock = rootView.findViewById(id);
      if (ccLock == null) {
        break missingId;
      }

      id = R.id.play_video_cc_2;
      ImageView ccSwitch = rootView.findViewById(id);
      if (ccSwitch == null) {
        break missingId;
      }

      id = R.id.play_video_list;
      ImageView listLock = rootView.findViewById(id);
      if (listLock == null) {
        break missingId;
      }

      id = R.id.play_video_lock;
      ImageView playLock = rootView.findViewById(id);
      if (playLock == null) {
        break missingId;
      }

      id = R.id.play_video_lock_2;
      ImageView playLock2 = rootView.findViewById(id);
      if (playLock2 == null) {
        break missingId;
      }

      id = R.id.play_video_more;
      ImageView moreLock = rootView.findViewById(id);
      if (moreLock == null) {
        break missingId;
      }

      id = R.id.play_video_pip;
      ImageView pipLock = rootView.findViewById(id);
      if (pipLock == null) {
        break missingId;
      }

      id = R.id.play_video_quality;
      ImageView qualityLock = rootView.findViewById(id);
      if (qualityLock == null) {
        break missingId;
      }

      id = R.id.play_video_shot;
      ImageView shot = rootView.findViewById(id);
      if (shot == null) {
        break missingId;
      }

      id = R.id.play_video_shot_show;
      OvalImageView videoImage = rootView.findViewById(id);
      if (videoImage == null) {
        break missingId;
      }

      id = R.id.play_video_speed;
      TextView speedLock = rootView.findViewById(id);
      if (speedLock == null) {
        break missingId;
      }

      id = R.id.player_seekbar;
      SeekBar playerSeekbar = rootView.findViewById(id);
      if (playerSeekbar == null) {
        break missingId;
      }

      id = R.id.player_seekbar_bottom;
      SeekBar playerSeekbarBottom = rootView.findViewById(id);
      if (playerSeekbarBottom == null) {
        break missingId;
      }

      // For an included layout the ID names the include's root, fetched as a plain View and
      // null-checked here; the nested binding's bind then resolves that subtree's own children.
      id = R.id.player_view_control_file;
      View playerViewControlFile = rootView.findViewById(id);
      if (playerViewControlFile == null) {
        break missingId;
      }
      // Runs before the remaining outer lookups, so anything it throws surfaces ahead of a missing
      // tv_name or view_layer.
      PlayerViewControlFileListBinding binding_playerViewControlFile = PlayerViewControlFileListBinding.bind(playerViewControlFile);

      id = R.id.player_view_control_more;
      View playerViewControlMore = rootView.findViewById(id);
      if (playerViewControlMore == null) {
        break missingId;
      }
      PlayerViewControlMoreBinding binding_playerViewControlMore = PlayerViewControlMoreBinding.bind(playerViewControlMore);

      id = R.id.player_view_control_speed;
      View playerViewControlSpeed = rootView.findViewById(id);
      if (playerViewControlSpeed == null) {
        break missingId;
      }
      PlayerViewControlSpeedListBinding binding_playerViewControlSpeed = PlayerViewControlSpeedListBinding.bind(playerViewControlSpeed);

      id = R.id.player_view_control_track;
      View playerViewControlTrack = rootView.findViewById(id);
      if (playerViewControlTrack == null) {
        break missingId;
      }
      PlayerViewControlTrackBinding binding_playerViewControlTrack = PlayerViewControlTrackBinding.bind(playerViewControlTrack);

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // view_layer is the last required child and ends up in the lytLayer field.
      id = R.id.view_layer;
      View viewLayer = rootView.findViewById(id);
      if (viewLayer == null) {
        break missingId;
      }

      // Reached only when all 31 lookups returned a view. controlLayoutTouch appears twice because
      // the root fills both the first and the second constructor slot.
      return new PlayerViewControlBinding(controlLayoutTouch, controlLayoutTouch, avMode,
          avModeBottom, backIv, llBg, llCenterBtn, binding_playerViewControlFile,
          binding_playerViewControlMore, binding_playerViewControlSpeed,
          binding_playerViewControlTrack, playLock, playLock2, tvName, exoDuration, exoPlay,
          exoPosition, exoSwitch, exoSwitchTop, playerSeekbar, playerSeekbarBottom, cast,
          castBottom, ccLock, ccSwitch, listLock, moreLock, pipLock, qualityLock, shot, speedLock,
          videoImage, viewLayer);
    }
    // Resolves the ID left by the failing step to its full resource name, of the form
    // package:id/entry, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
