/*
 * Binds the fragment_picture_viewer layout, a RelativeLayout root holding one PhotoView (the
 * zoomable image view from the PhotoView library) under the ID photoview. Callers inflate through
 * inflate or wrap an existing tree with bind, and either way construction only completes once that
 * view is found.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

import sg.weltatra.vds.R;

public final class FragmentPictureViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Never null once constructed, because bind refuses to build the binding without it.
   */
  @NonNull
  public final PhotoView photoview;

  private FragmentPictureViewerBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView photoview) {
    this.rootView = rootView;
    this.photoview = photoview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPictureViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_picture_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPictureViewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.photoview;
      PhotoView photoview = rootView.findViewById(id);
      if (photoview == null) {
        break missingId;
      }

      return new FragmentPictureViewerBinding((RelativeLayout) rootView, photoview);
    }
    // The id variable still holds R.id.photoview here, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
