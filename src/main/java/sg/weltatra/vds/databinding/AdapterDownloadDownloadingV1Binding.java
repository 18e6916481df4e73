/*
 * Gives typed access to an icon, texts, a progress bar, a state image and background views under a
 * ConstraintLayout root, looking up the same ids in the same order as
 * AdapterDownloadDownloadingA1Binding. The caller inflates the layout and passes its root to bind,
 * which throws a NullPointerException naming the first id it cannot find. As bind names no layout
 * resource, any ConstraintLayout whose subtree holds these ids with matching view types can be
 * bound.
 */
package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.OvalImageView;

public final class AdapterDownloadDownloadingV1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as OvalImageView, so bind throws ClassCastException if downloading_item_icon is
   * another view class.
   */
  @NonNull
  public final OvalImageView downloadingItemIcon;

  @NonNull
  public final TextView downloadingItemTv;

  @NonNull
  public final ProgressBar downloadingProgress;

  @NonNull
  public final TextView downloadingSize;

  @NonNull
  public final TextView downloadingStatus;

  @NonNull
  public final TextView downloadingStatusVip;

  @NonNull
  public final ImageView ivDownloadingState;

  /**
   * The three background fields are plain Views, so whatever view class sits under v_bg, v_bg0 or
   * v_bg1 passes bind.
   */
  @NonNull
  public final View vBg;

  @NonNull
  public final View vBg0;

  @NonNull
  public final View vBg1;

  /**
   * Private; only bind calls it, after confirming that no argument is null.
   */
  private AdapterDownloadDownloadingV1Binding(@NonNull ConstraintLayout rootView,
      @NonNull OvalImageView downloadingItemIcon, @NonNull TextView downloadingItemTv,
      @NonNull ProgressBar downloadingProgress, @NonNull TextView downloadingSize,
      @NonNull TextView downloadingStatus, @NonNull TextView downloadingStatusVip,
      @NonNull ImageView ivDownloadingState, @NonNull LinearLayout rlState, @NonNull View vBg,
      @NonNull View vBg0, @NonNull View vBg1) {
    this.rootView = rootView;
    this.downloadingItemIcon = downloadingItemIcon;
    this.downloadingItemTv = downloadingItemTv;
    this.downloadingProgress = downloadingProgress;
    this.downloadingSize = downloadingSize;
    this.downloadingStatus = downloadingStatus;
    this.downloadingStatusVip = downloadingStatusVip;
    this.ivDownloadingState = ivDownloadingState;
    this.vBg = vBg;
    this.vBg0 = vBg0;
    this.vBg1 = vBg1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDownloadDownloadingV1Binding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error path after the block can name it.
    int id;
    // Any failed lookup breaks to the code after this block; the return is reached only when all
    // eleven lookups succeed.
    missingId: {
      id = R.id.downloading_item_icon;
      OvalImageView downloadingItemIcon = (OvalImageView) rootView.findViewById(id);
      if (downloadingItemIcon == null) {
        break missingId;
      }

      id = R.id.downloading_item_tv;
      TextView downloadingItemTv = (TextView) rootView.findViewById(id);
      if (downloadingItemTv == null) {
        break missingId;
      }

      id = R.id.downloading_progress;
      ProgressBar downloadingProgress = (ProgressBar) rootView.findViewById(id);
      if (downloadingProgress == null) {
        break missingId;
      }

      id = R.id.downloading_size;
      TextView downloadingSize = (TextView) rootView.findViewById(id);
      if (downloadingSize == null) {
        break missingId;
      }

      id = R.id.downloading_status;
      TextView downloadingStatus = (TextView) rootView.findViewById(id);
      if (downloadingStatus == null) {
        break missingId;
      }

      id = R.id.downloading_status_vip;
      TextView downloadingStatusVip = (TextView) rootView.findViewById(id);
      if (downloadingStatusVip == null) {
        break missingId;
      }

      id = R.id.iv_downloading_state;
      ImageView ivDownloadingState = (ImageView) rootView.findViewById(id);
      if (ivDownloadingState == null) {
        break missingId;
      }

      // This lookup requires a LinearLayout under rl_state for bind to succeed.
      id = R.id.rl_state;
      LinearLayout rlState = (LinearLayout) rootView.findViewById(id);
      if (rlState == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.v_bg0;
      View vBg0 = rootView.findViewById(id);
      if (vBg0 == null) {
        break missingId;
      }

      id = R.id.v_bg1;
      View vBg1 = rootView.findViewById(id);
      if (vBg1 == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; any other root type throws ClassCastException
      // rather than the missing-id error.
      return new AdapterDownloadDownloadingV1Binding((ConstraintLayout) rootView,
          downloadingItemIcon, downloadingItemTv, downloadingProgress, downloadingSize,
          downloadingStatus, downloadingStatusVip, ivDownloadingState, rlState, vBg, vBg0, vBg1);
    }
    // Example: if v_bg0 is absent while the nine ids before it are found, id holds R.id.v_bg0 and
    // the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
