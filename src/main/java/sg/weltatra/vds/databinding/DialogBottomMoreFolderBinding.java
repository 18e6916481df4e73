/*
 * Binds the views of the dialog_bottom_more_folder layout to typed final fields, so callers reach
 * each control without their own lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up each required ID in a fixed order and constructs the object only
 * when every lookup succeeds; otherwise it throws with the name of the first absent ID. The nested
 * ad container is bound through LayoutAdBannerBinding during the same pass. The layout's root must
 * be a RoundLinearLayout, because bind casts it.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;

import sg.weltatra.vds.R;

public final class DialogBottomMoreFolderBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final ImageView ivCloudDropBox;

  @NonNull
  public final RoundTextView tvClose;

  @NonNull
  public final TextView tvCloudDropBox;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvRename;

  @NonNull
  public final TextView tvSequence;

  @NonNull
  public final RoundRelativeLayout viewCloudDropBox;

  private DialogBottomMoreFolderBinding(@NonNull RoundLinearLayout rootView,
      @NonNull ImageView ivCloudDropBox, @NonNull LayoutAdBannerBinding layoutAd,
      @NonNull RoundTextView tvClose, @NonNull TextView tvCloudDropBox, @NonNull TextView tvDelete,
      @NonNull TextView tvRename, @NonNull TextView tvSequence,
      @NonNull RoundRelativeLayout viewCloudDropBox) {
    this.rootView = rootView;
    this.ivCloudDropBox = ivCloudDropBox;
    this.tvClose = tvClose;
    this.tvCloudDropBox = tvCloudDropBox;
    this.tvDelete = tvDelete;
    this.tvRename = tvRename;
    this.tvSequence = tvSequence;
    this.viewCloudDropBox = viewCloudDropBox;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomMoreFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the inflated root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomMoreFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and the view is added by hand, so inflate returns the layout's own
    // root rather than the parent, and bind always receives the right view.
    View root = inflater.inflate(R.layout.dialog_bottom_more_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomMoreFolderBinding bind(@NonNull View rootView) {
    // id always holds the ID of the latest lookup, so after a break it names exactly the view that
    // was not found.
    int id;
    // A failed lookup breaks out of this labeled block, skips the constructor and falls through to
    // the exception below.
    missingId: {
      // Lookups run in this order, so if several views are absent only the first is reported; for
      // example, with both iv_cloud_drop_box and tv_close gone, the message names
      // iv_cloud_drop_box.
      id = R.id.iv_cloud_drop_box;
      ImageView ivCloudDropBox = rootView.findViewById(id);
      if (ivCloudDropBox == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.tv_close;
      RoundTextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_cloud_drop_box;
      TextView tvCloudDropBox = rootView.findViewById(id);
      if (tvCloudDropBox == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_rename;
      TextView tvRename = rootView.findViewById(id);
      if (tvRename == null) {
        break missingId;
      }

      id = R.id.tv_sequence;
      TextView tvSequence = rootView.findViewById(id);
      if (tvSequence == null) {
        break missingId;
      }

      id = R.id.view_cloud_drop_box;
      RoundRelativeLayout viewCloudDropBox = rootView.findViewById(id);
      if (viewCloudDropBox == null) {
        break missingId;
      }

      // The cast requires a RoundLinearLayout root; any other root type fails here with
      // ClassCastException, not the missing-ID error.
      return new DialogBottomMoreFolderBinding((RoundLinearLayout) rootView, ivCloudDropBox,
          binding_layoutAd, tvClose, tvCloudDropBox, tvDelete, tvRename, tvSequence,
          viewCloudDropBox);
    }
    // getResourceName turns the numeric ID into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
