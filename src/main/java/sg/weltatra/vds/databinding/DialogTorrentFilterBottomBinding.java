/*
 * Binds the views of the dialog_torrent_filter_bottom layout to typed fields: six ImageViews, six
 * RoundLinearLayouts, one TextView and the root LinearLayout. Callers inflate through either
 * inflate overload, both ending in bind, or call bind on an inflated view. bind looks up fourteen
 * ids in a fixed order and converts the first missing one into a NullPointerException with its
 * resource name. The private constructor runs only once every lookup has succeeded.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;

import sg.weltatra.vds.R;

public final class DialogTorrentFilterBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ck ImageViews and the view RoundLinearLayouts share suffixes, but the ids differ in case
   * in places, such as ck_1080P against view_1080p and ck_720P against view_720p. Copy them
   * exactly when editing the layout or this class.
   */
  @NonNull
  public final ImageView ck1080P;

  @NonNull
  public final ImageView ck2K;

  @NonNull
  public final ImageView ck4K;

  @NonNull
  public final ImageView ck720P;

  @NonNull
  public final ImageView ckAll;

  @NonNull
  public final ImageView ckUnKnown;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final RoundLinearLayout view1080p;

  @NonNull
  public final RoundLinearLayout view2K;

  @NonNull
  public final RoundLinearLayout view4K;

  @NonNull
  public final RoundLinearLayout view720p;

  @NonNull
  public final RoundLinearLayout viewAll;

  @NonNull
  public final RoundLinearLayout viewUnKnown;

  /**
   * layoutAd sits between ckUnKnown and tvOk, matching the lookup order in bind. The six ImageView
   * and five adjacent RoundLinearLayout parameters share types, so a reorder compiles but
   * misbinds.
   */
  private DialogTorrentFilterBottomBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ck1080P, @NonNull ImageView ck2K, @NonNull ImageView ck4K,
      @NonNull ImageView ck720P, @NonNull ImageView ckAll, @NonNull ImageView ckUnKnown,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull TextView tvOk,
      @NonNull RoundLinearLayout view1080p, @NonNull RoundLinearLayout view2K,
      @NonNull RoundLinearLayout view4K, @NonNull RoundLinearLayout view720p,
      @NonNull RoundLinearLayout viewAll, @NonNull RoundLinearLayout viewUnKnown) {
    this.rootView = rootView;
    this.ck1080P = ck1080P;
    this.ck2K = ck2K;
    this.ck4K = ck4K;
    this.ck720P = ck720P;
    this.ckAll = ckAll;
    this.ckUnKnown = ckUnKnown;
    this.tvOk = tvOk;
    this.view1080p = view1080p;
    this.view2K = view2K;
    this.view4K = view4K;
    this.view720p = view720p;
    this.viewAll = viewAll;
    this.viewUnKnown = viewUnKnown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTorrentFilterBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTorrentFilterBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes root the layout itself, which bind then casts.
    View root = inflater.inflate(R.layout.dialog_torrent_filter_bottom, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTorrentFilterBottomBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // A break exits this block with id set to the failed id, and the code after the block builds
    // the message from it.
    missingId: {
      id = R.id.ck_1080P;
      ImageView ck1080P = rootView.findViewById(id);
      if (ck1080P == null) {
        break missingId;
      }

      id = R.id.ck_2K;
      ImageView ck2K = rootView.findViewById(id);
      if (ck2K == null) {
        break missingId;
      }

      id = R.id.ck_4K;
      ImageView ck4K = rootView.findViewById(id);
      if (ck4K == null) {
        break missingId;
      }

      id = R.id.ck_720P;
      ImageView ck720P = rootView.findViewById(id);
      if (ck720P == null) {
        break missingId;
      }

      id = R.id.ck_all;
      ImageView ckAll = rootView.findViewById(id);
      if (ckAll == null) {
        break missingId;
      }

      id = R.id.ck_un_known;
      ImageView ckUnKnown = rootView.findViewById(id);
      if (ckUnKnown == null) {
        break missingId;
      }

      // The ad include is checked after the six ck lookups, so a missing check icon is reported
      // ahead of a missing ad include.
      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // This nested binding runs before tv_ok and the view rows are checked, so anything it throws
      // stops binding here.
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.view_1080p;
      RoundLinearLayout view1080p = rootView.findViewById(id);
      if (view1080p == null) {
        break missingId;
      }

      id = R.id.view_2K;
      RoundLinearLayout view2K = rootView.findViewById(id);
      if (view2K == null) {
        break missingId;
      }

      id = R.id.view_4K;
      RoundLinearLayout view4K = rootView.findViewById(id);
      if (view4K == null) {
        break missingId;
      }

      id = R.id.view_720p;
      RoundLinearLayout view720p = rootView.findViewById(id);
      if (view720p == null) {
        break missingId;
      }

      id = R.id.view_all;
      RoundLinearLayout viewAll = rootView.findViewById(id);
      if (viewAll == null) {
        break missingId;
      }

      id = R.id.view_un_known;
      RoundLinearLayout viewUnKnown = rootView.findViewById(id);
      if (viewUnKnown == null) {
        break missingId;
      }

      // Reached only with all fourteen views found. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new DialogTorrentFilterBottomBinding((LinearLayout) rootView, ck1080P, ck2K, ck4K,
          ck720P, ckAll, ckUnKnown, binding_layoutAd, tvOk, view1080p, view2K, view4K, view720p,
          viewAll, viewUnKnown);
    }
    // For example, if view_2K were absent, id would hold R.id.view_2K, and its resource name would
    // appear in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
