/*
 * Binds the ad banner layout, requiring ad_layout, ad_view and close views but exposing only the
 * ad_view FrameLayout and the root. There is no inflate method, so the banner is bound from a
 * larger layout, as FragmentStrehubTypeBinding does with its layout_ad view. bind throws naming
 * the first id it cannot find.
 */
package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class LayoutAdBannerBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout, so the included layout's top element must
   * be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adView;

  private LayoutAdBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adLayout, @NonNull FrameLayout adView, @NonNull ImageView close) {
    this.rootView = rootView;
    this.adView = adView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      ConstraintLayout adLayout;
      id = R.id.ad_layout;
      adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      FrameLayout adView;
      id = R.id.ad_view;
      adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      ImageView close;
      id = R.id.close;
      close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded.
      return new LayoutAdBannerBinding((ConstraintLayout) rootView, adLayout, adView, close);
    }
    // Thrown when a lookup fails. Because the parent binding calls this bind, the parent fails too
    // and the message names the banner's inner id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
