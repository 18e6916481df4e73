/*
 * Binds the fragment_ytb_channel_home layout, exposing one RecyclerView and the error and loading
 * includes as their own bindings. The inflate methods create the tree and call bind. bind checks
 * rv_home_content, view_error and view_loading in that order and throws naming the first one it
 * cannot find.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class FragmentYtbChannelHomeBinding implements ViewBinding {
  /**
   * The cast in bind requires the layout root to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView homeList;

  @NonNull
  public final LayoutYtbErrorBinding errorBinding;

  @NonNull
  public final LayoutYtbLoadingBinding viewLoading;

  private FragmentYtbChannelHomeBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvHomeContent, @NonNull LayoutYtbErrorBinding viewError,
      @NonNull LayoutYtbLoadingBinding viewLoading) {
    this.rootView = rootView;
    // homeList is the view with id rv_home_content.
    this.homeList = rvHomeContent;
    this.errorBinding = viewError;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYtbChannelHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYtbChannelHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added to parent after inflation, so parent must not
    // be null in that case.
    View root = inflater.inflate(R.layout.fragment_ytb_channel_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYtbChannelHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      RecyclerView rvHomeContent;
      id = R.id.rv_home_content;
      rvHomeContent = rootView.findViewById(id);
      if (rvHomeContent == null) {
        break missingId;
      }

      View viewError;
      id = R.id.view_error;
      viewError = rootView.findViewById(id);
      if (viewError == null) {
        break missingId;
      }
      LayoutYtbErrorBinding binding_viewError = LayoutYtbErrorBinding.bind(viewError);

      id = R.id.view_loading;
      // The loading include is looked up last, so an error from it means the list and the error
      // view were both found.
      View viewLoading = rootView.findViewById(id);
      if (viewLoading == null) {
        break missingId;
      }
      LayoutYtbLoadingBinding binding_viewLoading = LayoutYtbLoadingBinding.bind(viewLoading);

      return new FragmentYtbChannelHomeBinding((FrameLayout) rootView, rvHomeContent,
          binding_viewError, binding_viewLoading);
    }
    // Only the first missing id is reported, because the block is left at the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
