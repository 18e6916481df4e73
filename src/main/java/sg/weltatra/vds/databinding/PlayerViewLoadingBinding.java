/*
 * Binds a loading layout made of a progress bar and two text views under a ConstraintLayout root.
 * inflate creates the layout, optionally attaches it to the parent, then hands it to bind. bind
 * looks up each child in turn and throws a NullPointerException naming the first one missing.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class PlayerViewLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Holds the view found under the id tv_loading_error.
   */
  @NonNull
  public final TextView loadingError;

  @NonNull
  public final TextView tvPlayAgain;

  private PlayerViewLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvLoadingError,
      @NonNull TextView tvPlayAgain) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.loadingError = tvLoadingError;
    this.tvPlayAgain = tvPlayAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerViewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false; a non-null parent then only supplies layout
    // parameters, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.player_view_loading, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // The view is attached before bind runs, so a bind that fails still leaves it in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerViewLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      ProgressBar pbLoading = rootView.findViewById(R.id.pb_loading);
      if (pbLoading == null) {
        id = R.id.pb_loading;
        break missingId;
      }

      TextView tvLoadingError = rootView.findViewById(R.id.tv_loading_error);
      if (tvLoadingError == null) {
        id = R.id.tv_loading_error;
        break missingId;
      }

      TextView tvPlayAgain = rootView.findViewById(R.id.tv_play_again);
      if (tvPlayAgain == null) {
        id = R.id.tv_play_again;
        break missingId;
      }

      // The root is cast only here, after all three lookups succeed; a root that is not a
      // ConstraintLayout then throws ClassCastException.
      return new PlayerViewLoadingBinding((ConstraintLayout) rootView, pbLoading, tvLoadingError,
          tvPlayAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
