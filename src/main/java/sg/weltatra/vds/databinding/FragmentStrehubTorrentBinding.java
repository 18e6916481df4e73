/*
 * Binds the fragment_strehub_torrent layout to typed references. inflate builds the tree and hands
 * its root to bind, which finds each required child by id in a fixed order. For the included
 * layouts view_error and view_loading, bind wraps the found view in its own binding class before
 * going on, then passes everything to the private constructor. The first missing id ends bind with
 * a NullPointerException naming it, so a returned binding has every field set.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;

import sg.weltatra.vds.R;

public final class FragmentStrehubTorrentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFil;

  @NonNull
  public final RecyclerView rvListTorrent;

  /**
   * Bound from rv_season_list; torrentCountText likewise comes from tv_torrent_count.
   */
  @NonNull
  public final RecyclerView seasonListRecycler;

  @NonNull
  public final RecyclerView rvTorrentFil;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTorrent;

  @NonNull
  public final TextView torrentCountText;

  /**
   * Holds the binding that LayoutStmErrorBinding.bind built from the view with id view_error, not
   * the view itself; viewLoading is the same kind of nested binding for view_loading.
   */
  @NonNull
  public final LayoutStmErrorBinding errorLayout;

  @NonNull
  public final LayoutYtbLoadingBinding viewLoading;

  private FragmentStrehubTorrentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFil, @NonNull RecyclerView rvListTorrent,
      @NonNull RecyclerView rvSeasonList, @NonNull RecyclerView rvTorrentFil,
      @NonNull TextView tvTip, @NonNull TextView tvTorrent, @NonNull TextView tvTorrentCount,
      @NonNull LayoutStmErrorBinding viewError, @NonNull LayoutYtbLoadingBinding viewLoading,
      @NonNull RoundLinearLayout viewTorrent) {
    this.rootView = rootView;
    this.ivFil = ivFil;
    this.rvListTorrent = rvListTorrent;
    this.seasonListRecycler = rvSeasonList;
    this.rvTorrentFil = rvTorrentFil;
    this.tvTip = tvTip;
    this.tvTorrent = tvTorrent;
    this.torrentCountText = tvTorrentCount;
    this.errorLayout = viewError;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStrehubTorrentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStrehubTorrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, not the parent, so bind always
    // gets the right view. Passing true for attachToParent requires a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_strehub_torrent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStrehubTorrentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    // Any break leaves this block for the error path below; only the final return exits it after
    // all lookups succeed.
    missingId: {
      id = R.id.iv_fil;
      ImageView ivFil = (ImageView) rootView.findViewById(id);
      if (ivFil == null) {
        break missingId;
      }

      id = R.id.rv_list_torrent;
      RecyclerView rvListTorrent = (RecyclerView) rootView.findViewById(id);
      if (rvListTorrent == null) {
        break missingId;
      }

      id = R.id.rv_season_list;
      RecyclerView rvSeasonList = (RecyclerView) rootView.findViewById(id);
      if (rvSeasonList == null) {
        break missingId;
      }

      id = R.id.rv_torrent_fil;
      RecyclerView rvTorrentFil = (RecyclerView) rootView.findViewById(id);
      if (rvTorrentFil == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_torrent;
      TextView tvTorrent = (TextView) rootView.findViewById(id);
      if (tvTorrent == null) {
        break missingId;
      }

      id = R.id.tv_torrent_count;
      TextView tvTorrentCount = (TextView) rootView.findViewById(id);
      if (tvTorrentCount == null) {
        break missingId;
      }

      id = R.id.view_error;
      View viewError = rootView.findViewById(id);
      if (viewError == null) {
        break missingId;
      }
      // The nested bind runs as soon as view_error is found and before view_loading is looked up,
      // so it is part of the same ordered sequence of steps.
      LayoutStmErrorBinding binding_viewError = LayoutStmErrorBinding.bind(viewError);

      id = R.id.view_loading;
      View viewLoading = rootView.findViewById(id);
      if (viewLoading == null) {
        break missingId;
      }
      LayoutYtbLoadingBinding binding_viewLoading = LayoutYtbLoadingBinding.bind(viewLoading);

      id = R.id.view_torrent;
      RoundLinearLayout viewTorrent = (RoundLinearLayout) rootView.findViewById(id);
      if (viewTorrent == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout throws ClassCastException if the layout root is
      // another type, even when every child was found.
      return new FragmentStrehubTorrentBinding((ConstraintLayout) rootView, ivFil,
          rvListTorrent, rvSeasonList, rvTorrentFil, tvTip, tvTorrent, tvTorrentCount,
          binding_viewError, binding_viewLoading, viewTorrent);
    }
    // Converts the id that failed last into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
