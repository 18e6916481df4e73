/*
 * Binds the views of the dialog_torrent_magnet_history layout, with a delete icon, a content
 * RelativeLayout, a list and a title, to typed fields. Two included layouts are wrapped in their
 * own bindings, and the one under view_empty is kept as emptyState. Both inflate overloads end in
 * bind, which checks six ids in order and throws a NullPointerException naming the first one
 * missing. The root must be a LinearLayout.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class DialogTorrentMagnetHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from iv_delete; contentLayout likewise comes from rl_content.
   */
  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the nested binding built from view_empty, so that include's children are reached through
   * it rather than through fields here.
   */
  @NonNull
  public final LayoutStmErrorBinding emptyState;

  /**
   * Argument order must match the call in bind. The two nested bindings arrive in lookup order,
   * layoutAd second and viewEmpty last.
   */
  private DialogTorrentMagnetHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDelete, @NonNull LayoutAdBannerBinding layoutAd,
      @NonNull RelativeLayout rlContent, @NonNull RecyclerView rvList, @NonNull TextView tvTitle,
      @NonNull LayoutStmErrorBinding viewEmpty) {
    this.rootView = rootView;
    this.deleteIcon = ivDelete;
    this.contentLayout = rlContent;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
    this.emptyState = viewEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTorrentMagnetHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTorrentMagnetHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding by hand keeps root as the inflated layout for the cast in bind.
    View root = inflater.inflate(R.layout.dialog_torrent_magnet_history, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTorrentMagnetHistoryBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.rl_content;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // view_empty is the last lookup, so its nested bind runs only after every other view here
      // has been found, while the ad include is bound second.
      id = R.id.view_empty;
      View viewEmpty = rootView.findViewById(id);
      if (viewEmpty == null) {
        break missingId;
      }
      LayoutStmErrorBinding binding_viewEmpty = LayoutStmErrorBinding.bind(viewEmpty);

      // A root that is not a LinearLayout throws ClassCastException at this cast after all lookups
      // succeed.
      return new DialogTorrentMagnetHistoryBinding((LinearLayout) rootView, ivDelete,
          binding_layoutAd, rlContent, rvList, tvTitle, binding_viewEmpty);
    }
    // Only a break reaches here, so id holds the failed lookup, and getResourceName gives it a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
