/*
 * Binds an ad container layout under a ConstraintLayout root. bind requires four children: two
 * ImageViews, the ad FrameLayout and a divider view. It throws naming the first absent one; the
 * constructor then keeps the root, the ad frame and the divider in fields.
 */
package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class PlayerViewAdsBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewPlayer;

  @NonNull
  public final View line;

  private PlayerViewAdsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView adViewClosePlayer, @NonNull FrameLayout adViewPlayer,
      @NonNull ImageView closeIco, @NonNull View line) {
    this.rootView = rootView;
    this.adViewPlayer = adViewPlayer;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerViewAdsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // This order fixes which ID is reported when several are absent: ad_view_close_player is
      // checked first and line last.
      id = R.id.ad_view_close_player;
      ImageView adViewClosePlayer = rootView.findViewById(id);
      if (adViewClosePlayer == null) {
        break missingId;
      }

      id = R.id.ad_view_player;
      FrameLayout adViewPlayer = rootView.findViewById(id);
      if (adViewPlayer == null) {
        break missingId;
      }

      id = R.id.close_ico;
      ImageView closeIco = rootView.findViewById(id);
      if (closeIco == null) {
        break missingId;
      }

      id = R.id.line;
      // line is fetched as a plain View, so any view type under that ID satisfies the check.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all lookups succeed, so a wrong root type
      // surfaces as ClassCastException here.
      return new PlayerViewAdsBinding((ConstraintLayout) rootView, adViewClosePlayer, adViewPlayer,
          closeIco, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
