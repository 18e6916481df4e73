/*
 * Binds a RelativeLayout-rooted layout: bind finds five child views by ID in a fixed order, then
 * casts the root. The resulting binding exposes all five, plus the root, which is reachable both
 * as rootLayout and through getRoot. The first missing ID stops the lookups and becomes the
 * message of a NullPointerException.
 */
package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import sg.weltatra.vds.R;

public final class LayoutTopDownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * LottieAnimationView is from the Lottie library. The view with this ID must be that class or a
   * subclass, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView animaDownLoad;

  @NonNull
  public final ImageView animaDownLoadPause;

  @NonNull
  public final ImageView icDownload;

  @NonNull
  public final LinearLayout icDownloadAnima;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvDownCount;

  /**
   * Parameter order differs from field order, with tvDownCount before rootLayout. The call in bind
   * must follow this parameter order, not the field order.
   */
  private LayoutTopDownBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animaDownLoad, @NonNull ImageView animaDownLoadPause,
      @NonNull ImageView icDownload, @NonNull LinearLayout icDownloadAnima,
      @NonNull TextView tvDownCount, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.animaDownLoad = animaDownLoad;
    this.animaDownLoadPause = animaDownLoadPause;
    this.icDownload = icDownload;
    this.icDownloadAnima = icDownloadAnima;
    this.rootLayout = rootLayout;
    this.tvDownCount = tvDownCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopDownBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.anima_down_load;
      LottieAnimationView animaDownLoad = rootView.findViewById(id);
      if (animaDownLoad == null) {
        break missingId;
      }

      id = R.id.anima_down_load_pause;
      ImageView animaDownLoadPause = rootView.findViewById(id);
      if (animaDownLoadPause == null) {
        break missingId;
      }

      id = R.id.ic_download;
      ImageView icDownload = rootView.findViewById(id);
      if (icDownload == null) {
        break missingId;
      }

      id = R.id.ic_download_anima;
      LinearLayout icDownloadAnima = rootView.findViewById(id);
      if (icDownloadAnima == null) {
        break missingId;
      }

      id = R.id.tv_down_count;
      TextView tvDownCount = rootView.findViewById(id);
      if (tvDownCount == null) {
        break missingId;
      }

      // Cast only after all five lookups succeed. A root of the wrong class throws
      // ClassCastException, while a missing child is reported before the root type is ever
      // checked.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new LayoutTopDownBinding((RelativeLayout) rootView, animaDownLoad, animaDownLoadPause,
          icDownload, icDownloadAnima, tvDownCount, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
