/*
 * Binds the loading layout, whose root must be a ConstraintLayout: bind checks two child IDs in
 * order, casts the root, and builds a binding that keeps only the loading text view and the root.
 * The first missing ID ends in a NullPointerException naming it.
 */
package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class LayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLoading;

  private LayoutLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar ivDescLogo,
      @NonNull TextView tvLoading, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.iv_desc_logo;
      // The view with this ID must be a ProgressBar or a subclass, or this typed lookup throws
      // ClassCastException.
      ProgressBar ivDescLogo = rootView.findViewById(id);
      if (ivDescLogo == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      // The root is cast, not looked up, and is the same object passed as rootView below.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new LayoutLoadingBinding((ConstraintLayout) rootView, ivDescLogo, tvLoading,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
