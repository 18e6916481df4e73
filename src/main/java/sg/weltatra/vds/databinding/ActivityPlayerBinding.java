/*
 * Binds the activity_player layout to typed fields for the ad area, the libVLC video layout, the
 * loading overlay, the level indicator and the thumbnail preview. inflate builds the tree from the
 * layout and hands its root to bind. bind looks up each required id in order, wraps the
 * control_speed include in PlayerViewControlSpeedBinding, and passes everything to the private
 * constructor. Several public fields are named differently from their layout ids, so the
 * constructor's assignments define the mapping. Binding stops with an exception that names the
 * first missing id.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.videolan.libvlc.util.VLCVideoLayout;

import sg.weltatra.vds.R;
import sg.weltatra.vds.player.video.view.thumbnail.ThumbnailView;

public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView adClose;

  @NonNull
  public final FrameLayout adView;

  /**
   * Nested binding for the control_speed include, so its inner views are reached through that
   * binding's own fields.
   */
  @NonNull
  public final PlayerViewControlSpeedBinding gestureTips;

  @NonNull
  public final ConstraintLayout adLayout;

  @NonNull
  public final View line;

  @NonNull
  public final ConstraintLayout loadingView;

  /**
   * A libVLC VLCVideoLayout, the view that libVLC's player draws video into.
   */
  @NonNull
  public final VLCVideoLayout playerView;

  /**
   * Bound from seek_bar_top. Layout changes must keep the id, not this field name, in step with
   * bind.
   */
  @NonNull
  public final SeekBar levelProgress;

  @NonNull
  public final ImageView levelIcon;

  @NonNull
  public final ConstraintLayout levelLayout;

  @NonNull
  public final ThumbnailView thumbnailView;

  /**
   * Only bind calls this, after every lookup has succeeded. The parameters keep the layout-id
   * names while the fields use different ones, so the mapping is fixed by the assignments below.
   */
  private ActivityPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView adClose,
      @NonNull FrameLayout adView, @NonNull ImageView closeIco, @NonNull TextView contentTv,
      @NonNull PlayerViewControlSpeedBinding controlSpeed, @NonNull ConstraintLayout layoutAd,
      @NonNull View line, @NonNull ConstraintLayout loadingView, @NonNull VLCVideoLayout playerView,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout root, @NonNull SeekBar seekBarTop,
      @NonNull ImageView seekBarTopIv, @NonNull ConstraintLayout seekBarTopView,
      @NonNull ThumbnailView thumbnailView, @NonNull RelativeLayout viewbg) {
    this.rootView = rootView;
    this.adClose = adClose;
    this.adView = adView;
    // The control_speed binding is exposed as gestureTips, so renaming that include in the XML
    // means updating bind and this line together.
    this.gestureTips = controlSpeed;
    this.adLayout = layoutAd;
    this.line = line;
    this.loadingView = loadingView;
    this.playerView = playerView;
    this.levelProgress = seekBarTop;
    this.levelIcon = seekBarTopIv;
    this.levelLayout = seekBarTopView;
    this.thumbnailView = thumbnailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call so that it returns this layout's root; attaching is
    // done by hand below. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Checks run from ad_close through to viewbg, so the earliest missing id in that order is the
    // one the error reports.
    missingId: {
      id = R.id.ad_close;
      ImageView adClose = rootView.findViewById(id);
      if (adClose == null) {
        break missingId;
      }

      id = R.id.ad_view;
      FrameLayout adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.close_ico;
      ImageView closeIco = rootView.findViewById(id);
      if (closeIco == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.control_speed;
      View controlSpeed = rootView.findViewById(id);
      if (controlSpeed == null) {
        break missingId;
      }
      // Only the include's presence is checked here; whatever its contents must hold is left to
      // PlayerViewControlSpeedBinding.bind, which runs before layout_ad is looked up.
      PlayerViewControlSpeedBinding binding_controlSpeed = PlayerViewControlSpeedBinding.bind(controlSpeed);

      id = R.id.layout_ad;
      ConstraintLayout layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ConstraintLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.player_view;
      VLCVideoLayout playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast here, before the seek_bar_top lookups. A root that is not a
      // ConstraintLayout therefore throws ClassCastException, even if ids checked after this point
      // are also missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.seek_bar_top;
      SeekBar seekBarTop = rootView.findViewById(id);
      if (seekBarTop == null) {
        break missingId;
      }

      id = R.id.seek_bar_top_iv;
      ImageView seekBarTopIv = rootView.findViewById(id);
      if (seekBarTopIv == null) {
        break missingId;
      }

      id = R.id.seek_bar_top_view;
      ConstraintLayout seekBarTopView = rootView.findViewById(id);
      if (seekBarTopView == null) {
        break missingId;
      }

      id = R.id.thumbnail_view;
      ThumbnailView thumbnailView = rootView.findViewById(id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.viewbg;
      RelativeLayout viewbg = rootView.findViewById(id);
      if (viewbg == null) {
        break missingId;
      }

      // Casts rootView again; the result is the same object as root above.
      return new ActivityPlayerBinding((ConstraintLayout) rootView, adClose, adView, closeIco,
          contentTv, binding_controlSpeed, layoutAd, line, loadingView, playerView, progressBar,
          root, seekBarTop, seekBarTopIv, seekBarTopView, thumbnailView, viewbg);
    }
    // Reached only through a break, with id holding the lookup that failed; getResourceName gives
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
