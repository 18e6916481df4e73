/*
 * Binds the fragment_ytb_channel layout: its app bar, channel row, all-channel icon, refresh
 * layout, two RecyclerViews, and three included layouts, each wrapped in its own binding. inflate
 * creates the detached tree and hands it to bind, and bind can also be called on a root built
 * elsewhere. Lookups run in a fixed order and stop at the first id that is not found, which is
 * then reported by name in a NullPointerException. Two fields share the class
 * LayoutYtbErrorBinding but wrap different views, found under list_error and page_error.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.NestedScrollableHost;

public final class FragmentYtbChannelBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts to RelativeLayout, so the layout's top element must be
   * one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivAllChannel;

  @NonNull
  public final LinearLayout layoutChannel;

  /**
   * Bound from the view with id list_error. pageErrorBinding uses the same binding class over
   * page_error, so each wraps its own copy of the inner views.
   */
  @NonNull
  public final LayoutYtbErrorBinding listErrorBinding;

  @NonNull
  public final LayoutYtbLoadingBinding listLoadingBinding;

  @NonNull
  public final LayoutYtbErrorBinding pageErrorBinding;

  /**
   * Filled from rv_channel_list, while listView comes from rv_list.
   */
  @NonNull
  public final RecyclerView channelListView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentYtbChannelBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView ivAllChannel,
      @NonNull LinearLayout layoutChannel, @NonNull LayoutYtbErrorBinding listError,
      @NonNull LayoutYtbLoadingBinding listLoading, @NonNull NestedScrollableHost nestedScrollView,
      @NonNull LayoutYtbErrorBinding pageError, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvChannelList, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ivAllChannel = ivAllChannel;
    this.layoutChannel = layoutChannel;
    this.listErrorBinding = listError;
    this.listLoadingBinding = listLoading;
    this.pageErrorBinding = pageError;
    this.channelListView = rvChannelList;
    this.listView = rvList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYtbChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root by hand only when attachToParent is true, in which case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_ytb_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYtbChannelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      AppBarLayout appBarLayout;
      id = R.id.app_bar_layout;
      // findViewById searches rootView and every descendant, so each id may sit at any depth of
      // the tree.
      appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      ImageView ivAllChannel;
      id = R.id.iv_all_channel;
      ivAllChannel = rootView.findViewById(id);
      if (ivAllChannel == null) {
        break missingId;
      }

      LinearLayout layoutChannel;
      id = R.id.layout_channel;
      layoutChannel = rootView.findViewById(id);
      if (layoutChannel == null) {
        break missingId;
      }

      View listError;
      id = R.id.list_error;
      listError = rootView.findViewById(id);
      if (listError == null) {
        break missingId;
      }
      // Each include is wrapped right after its lookup, so a failure inside
      // LayoutYtbErrorBinding.bind surfaces before list_loading and later ids are checked.
      LayoutYtbErrorBinding binding_listError = LayoutYtbErrorBinding.bind(listError);

      View listLoading;
      id = R.id.list_loading;
      listLoading = rootView.findViewById(id);
      if (listLoading == null) {
        break missingId;
      }
      LayoutYtbLoadingBinding binding_listLoading = LayoutYtbLoadingBinding.bind(listLoading);

      NestedScrollableHost nestedScrollView;
      // nested_scroll_view is required even though the constructor receives it without keeping it
      // in a field.
      id = R.id.nested_scroll_view;
      nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      View pageError;
      id = R.id.page_error;
      pageError = rootView.findViewById(id);
      if (pageError == null) {
        break missingId;
      }
      LayoutYtbErrorBinding binding_pageError = LayoutYtbErrorBinding.bind(pageError);

      SmartRefreshLayout refreshLayout;
      id = R.id.refreshLayout;
      refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      RecyclerView rvChannelList;
      id = R.id.rv_channel_list;
      rvChannelList = rootView.findViewById(id);
      if (rvChannelList == null) {
        break missingId;
      }

      RecyclerView rvList;
      id = R.id.rv_list;
      rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // Runs only when all ten lookups succeeded.
      return new FragmentYtbChannelBinding((RelativeLayout) rootView, appBarLayout, ivAllChannel,
          layoutChannel, binding_listError, binding_listLoading, nestedScrollView,
          binding_pageError, refreshLayout, rvChannelList, rvList);
    }
    // id holds the first missing lookup. For example, if both iv_all_channel and rv_list are
    // absent, only iv_all_channel is named, because the search stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
