/*
 * Gives typed access to the views of the activity_ytb_video_playlist layout, whose root is a
 * ConstraintLayout. inflate builds the layout and hands its root to bind, which looks up every
 * required child in a fixed order and reports the first missing id through a NullPointerException.
 * The player surface is typed as the LibVLC VLCVideoLayout. The ads, error, loading and
 * right-dialog sections are included layouts wrapped in their own binding classes. Several field
 * names differ from their ids, such as videoRoot for fl_video_root and videoList for
 * rv_video_content.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import org.videolan.libvlc.util.VLCVideoLayout;

import sg.weltatra.vds.R;

public final class ActivityYtbVideoPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout videoRoot;

  @NonNull
  public final ImageView downloadIcon;

  /**
   * Wraps the view under id player_ads; its children are resolved by PlayerViewAdsBinding.bind
   * within that view.
   */
  @NonNull
  public final PlayerViewAdsBinding playerAds;

  /**
   * Typed as VLCVideoLayout, so the view under id player_view must be that class or bind throws
   * ClassCastException.
   */
  @NonNull
  public final VLCVideoLayout playerView;

  @NonNull
  public final RelativeLayout skeletonLayout;

  @NonNull
  public final RecyclerView videoList;

  @NonNull
  public final TextView downloadTop;

  @NonNull
  public final TextView topVideoTitle;

  /**
   * Wraps the view under id view_error; loadingView and rightDialog wrap view_loading and
   * view_right_dialog the same way.
   */
  @NonNull
  public final LayoutYtbErrorBinding errorView;

  @NonNull
  public final LayoutYtbLoadingBinding loadingView;

  @NonNull
  public final YtbPlayerViewControlMoreOneBinding rightDialog;

  /**
   * Private, so bind is the only source of instances, and it rejects any null child before getting
   * here.
   */
  private ActivityYtbVideoPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout videoRoot, @NonNull ImageView downloadIcon,
      @NonNull PlayerViewAdsBinding playerAds, @NonNull VLCVideoLayout playerView,
      @NonNull RelativeLayout skeletonLayout, @NonNull RecyclerView videoList,
      @NonNull TextView downloadTop, @NonNull TextView topVideoTitle,
      @NonNull LayoutYtbErrorBinding errorView, @NonNull LayoutYtbLoadingBinding loadingView,
      @NonNull YtbPlayerViewControlMoreOneBinding rightDialog) {
    this.rootView = rootView;
    this.videoRoot = videoRoot;
    this.downloadIcon = downloadIcon;
    this.playerAds = playerAds;
    this.playerView = playerView;
    this.skeletonLayout = skeletonLayout;
    this.videoList = videoList;
    this.downloadTop = downloadTop;
    this.topVideoTitle = topVideoTitle;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.rightDialog = rightDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYtbVideoPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYtbVideoPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the result is the layout root itself; parent, if given,
    // only supplies LayoutParams until it is attached below.
    View root = inflater.inflate(R.layout.activity_ytb_video_playlist, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYtbVideoPlaylistBinding bind(@NonNull View rootView) {
    // Keeps the id under test, so after a break it identifies the missing view.
    int id;
    // Every failed lookup breaks out here and skips the return; only when all eleven ids are found
    // is the binding built.
    missingId: {
      id = R.id.fl_video_root;
      FrameLayout videoRoot = (FrameLayout) rootView.findViewById(id);
      if (videoRoot == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView downloadIcon = (ImageView) rootView.findViewById(id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.player_ads;
      View playerAds = rootView.findViewById(id);
      if (playerAds == null) {
        break missingId;
      }
      PlayerViewAdsBinding binding_playerAds = PlayerViewAdsBinding.bind(playerAds);

      id = R.id.player_view;
      VLCVideoLayout playerView = (VLCVideoLayout) rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rl_skeleton;
      RelativeLayout skeletonLayout = (RelativeLayout) rootView.findViewById(id);
      if (skeletonLayout == null) {
        break missingId;
      }

      id = R.id.rv_video_content;
      RecyclerView videoList = (RecyclerView) rootView.findViewById(id);
      if (videoList == null) {
        break missingId;
      }

      id = R.id.tv_download_top;
      TextView downloadTop = (TextView) rootView.findViewById(id);
      if (downloadTop == null) {
        break missingId;
      }

      id = R.id.tv_top_video_title;
      TextView topVideoTitle = (TextView) rootView.findViewById(id);
      if (topVideoTitle == null) {
        break missingId;
      }

      id = R.id.view_error;
      View viewError = rootView.findViewById(id);
      if (viewError == null) {
        break missingId;
      }
      LayoutYtbErrorBinding binding_viewError = LayoutYtbErrorBinding.bind(viewError);

      id = R.id.view_loading;
      View viewLoading = rootView.findViewById(id);
      if (viewLoading == null) {
        break missingId;
      }
      LayoutYtbLoadingBinding binding_viewLoading = LayoutYtbLoadingBinding.bind(viewLoading);

      id = R.id.view_right_dialog;
      View viewRightDialog = rootView.findViewById(id);
      if (viewRightDialog == null) {
        break missingId;
      }
      YtbPlayerViewControlMoreOneBinding binding_viewRightDialog = YtbPlayerViewControlMoreOneBinding.bind(viewRightDialog);

      // The root cast needs a ConstraintLayout; passing any other view type throws
      // ClassCastException rather than the missing-id exception.
      return new ActivityYtbVideoPlaylistBinding((ConstraintLayout) rootView, videoRoot,
          downloadIcon, binding_playerAds, playerView, skeletonLayout, videoList, downloadTop,
          topVideoTitle, binding_viewError, binding_viewLoading, binding_viewRightDialog);
    }
    // Example: if view_loading is absent while every earlier id is present, id holds
    // R.id.view_loading, so the message names view_loading in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
