/*
 * Binds the activity_h5 layout, a LinearLayout root holding two included sections and a container
 * with id web_view. bind resolves include_title and layout_ad as plain views, wraps them in
 * ActivityItemBinding and LayoutAdBannerBinding, then finds web_view. Any missing id ends in a
 * NullPointerException naming it.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class ActivityH5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActivityItemBinding includeTitle;

  /**
   * Typed as LinearLayout, so bind throws ClassCastException if the view at web_view is of any
   * other class.
   */
  @NonNull
  public final LinearLayout webView;

  private ActivityH5Binding(@NonNull LinearLayout rootView, @NonNull ActivityItemBinding includeTitle,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull LinearLayout webView) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the returned view for bind. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityH5Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // Nested bindings are built as soon as their roots are found, so their failures propagate
      // before later ids are checked.
      ActivityItemBinding binding_includeTitle = ActivityItemBinding.bind(includeTitle);

      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.web_view;
      LinearLayout webView = (LinearLayout) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityH5Binding((LinearLayout) rootView, binding_includeTitle, binding_layoutAd,
          webView);
    }
    // If include_title and web_view were both missing, only include_title would be named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
