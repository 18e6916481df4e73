/*
 * Holds typed references into the fragment_ytb_channel_detail_type layout: a refresh layout, one
 * RecyclerView, and the error and loading includes wrapped in their own bindings. Both inflate
 * methods end in bind. bind resolves the ids in a fixed order and constructs the binding only when
 * all four are found, throwing with the first missing id's name otherwise.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import sg.weltatra.vds.R;

public final class FragmentYtbChannelDetailTypeBinding implements ViewBinding {
  /**
   * Cast from the bound root, so the layout's top element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView channelTypeList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LayoutYtbErrorBinding errorBinding;

  @NonNull
  public final LayoutYtbLoadingBinding viewLoading;

  private FragmentYtbChannelDetailTypeBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvChannelTypeContent, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull LayoutYtbErrorBinding viewError, @NonNull LayoutYtbLoadingBinding viewLoading) {
    this.rootView = rootView;
    // channelTypeList is the view with id rv_channel_type_content.
    this.channelTypeList = rvChannelTypeContent;
    this.refreshLayout = refreshLayout;
    this.errorBinding = viewError;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYtbChannelDetailTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYtbChannelDetailTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always detached first. When attachToParent is true the root is added manually, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_ytb_channel_detail_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYtbChannelDetailTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // refreshLayout is checked before the list, so if both are missing the error names
      // refreshLayout.
      SmartRefreshLayout refreshLayout;
      id = R.id.refreshLayout;
      refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      RecyclerView rvChannelTypeContent;
      id = R.id.rv_channel_type_content;
      rvChannelTypeContent = rootView.findViewById(id);
      if (rvChannelTypeContent == null) {
        break missingId;
      }

      View viewError;
      id = R.id.view_error;
      viewError = rootView.findViewById(id);
      if (viewError == null) {
        break missingId;
      }
      LayoutYtbErrorBinding binding_viewError = LayoutYtbErrorBinding.bind(viewError);

      View viewLoading;
      id = R.id.view_loading;
      viewLoading = rootView.findViewById(id);
      if (viewLoading == null) {
        break missingId;
      }
      LayoutYtbLoadingBinding binding_viewLoading = LayoutYtbLoadingBinding.bind(viewLoading);

      // Reached only when every lookup above returned a view.
      return new FragmentYtbChannelDetailTypeBinding((FrameLayout) rootView, rvChannelTypeContent,
          refreshLayout, binding_viewError, binding_viewLoading);
    }
    // Resolves the numeric id left by the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
