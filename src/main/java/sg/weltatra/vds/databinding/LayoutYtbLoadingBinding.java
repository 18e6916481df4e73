/*
 * Binds a FrameLayout loading view with two text children, using the root itself as loadingLayout.
 * bind looks up the main and secondary text by ID and throws, naming the first absent one, before
 * building the holder.
 */
package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class LayoutYtbLoadingBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final TextView loadingSubText;

  @NonNull
  public final TextView loadingText;

  private LayoutYtbLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull TextView loadingSubText,
      @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.loadingLayout = container;
    this.loadingSubText = loadingSubText;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutYtbLoadingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // tv_loading is checked before tv_loading_sub, so when both are missing the message names
      // tv_loading.
      id = R.id.tv_loading;
      TextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.tv_loading_sub;
      TextView loadingSubText = rootView.findViewById(id);
      if (loadingSubText == null) {
        break missingId;
      }

      FrameLayout container = (FrameLayout) rootView;

      // The root is passed twice, so getRoot and loadingLayout return the same FrameLayout
      // instance.
      return new LayoutYtbLoadingBinding(container, container, loadingSubText,
          loadingText);
    }
    // The id left by the step that broke out is resolved to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
