package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

/**
 * Binds the error layout, whose root must be a FrameLayout. tvRetry is typed as TextView, so
 * the view with that ID must be a TextView or a subclass.
 */
public final class LayoutStmErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final ImageView ivError;

  /**
   * The same object as rootView; both are the FrameLayout passed to bind.
   */
  @NonNull
  public final FrameLayout rootError;

  @NonNull
  public final TextView tvMessage;

  /**
   * tvError comes before rootError here, unlike the field order. Arguments match by position, and
   * btnErrorRetry and tvError share a type, so swapping them compiles silently.
   */
  private LayoutStmErrorBinding(@NonNull FrameLayout rootView, @NonNull TextView btnErrorRetry,
      @NonNull ImageView ivError, @NonNull TextView tvError,
      @NonNull FrameLayout rootError) {
    this.rootView = rootView;
    this.tvRetry = btnErrorRetry;
    this.ivError = ivError;
    this.rootError = rootError;
    this.tvMessage = tvError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStmErrorBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.btn_error_retry;
      TextView btnErrorRetry = rootView.findViewById(id);
      if (btnErrorRetry == null) {
        break missingId;
      }

      id = R.id.iv_error;
      ImageView ivError = rootView.findViewById(id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      FrameLayout rootError = (FrameLayout) rootView;

      return new LayoutStmErrorBinding((FrameLayout) rootView, btnErrorRetry, ivError, tvError,
          rootError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
