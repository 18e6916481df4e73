/*
 * Binds the views of the dialog_bottom_more_play_list_details layout to typed final fields for the
 * caller. inflate creates the tree and passes its root to bind, which looks up ten IDs in a fixed
 * order, the ad container among them, bound through LayoutAdBannerBinding. The object is built
 * only if every lookup finds its view. Otherwise bind throws a NullPointerException naming the
 * first absent ID. The layout root must be a RoundLinearLayout, and each found view must match the
 * class of the local variable it is assigned to.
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

public final class DialogBottomMorePlayListDetailsBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final ImageView ivUploadDropBox;

  @NonNull
  public final TextView tvAddQueue;

  @NonNull
  public final RoundTextView tvClose;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvMovePrivacy;

  @NonNull
  public final TextView tvMoveToAudio;

  @NonNull
  public final TextView tvSavePlayList;

  @NonNull
  public final TextView tvUploadDropBox;

  @NonNull
  public final RoundRelativeLayout viewUploadDropBox;

  private DialogBottomMorePlayListDetailsBinding(@NonNull RoundLinearLayout rootView,
      @NonNull ImageView ivUploadDropBox, @NonNull LayoutAdBannerBinding layoutAd,
      @NonNull TextView tvAddQueue, @NonNull RoundTextView tvClose, @NonNull TextView tvDelete,
      @NonNull TextView tvMovePrivacy, @NonNull TextView tvMoveToAudio,
      @NonNull TextView tvSavePlayList, @NonNull TextView tvUploadDropBox,
      @NonNull RoundRelativeLayout viewUploadDropBox) {
    this.rootView = rootView;
    this.ivUploadDropBox = ivUploadDropBox;
    this.tvAddQueue = tvAddQueue;
    this.tvClose = tvClose;
    this.tvDelete = tvDelete;
    this.tvMovePrivacy = tvMovePrivacy;
    this.tvMoveToAudio = tvMoveToAudio;
    this.tvSavePlayList = tvSavePlayList;
    this.tvUploadDropBox = tvUploadDropBox;
    this.viewUploadDropBox = viewUploadDropBox;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomMorePlayListDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root carries no layout params supplied by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomMorePlayListDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root and bind can cast it;
    // attaching happens in the next step.
    View root = inflater.inflate(R.layout.dialog_bottom_more_play_list_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomMorePlayListDetailsBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup and read only after a break, where it identifies the
    // failed view.
    int id;
    missingId: {
      // Order matters only for error reporting: if iv_upload_drop_box and tv_delete are both
      // absent, the exception names iv_upload_drop_box.
      id = R.id.iv_upload_drop_box;
      ImageView ivUploadDropBox = rootView.findViewById(id);
      if (ivUploadDropBox == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // The ad container is handed to its own binding class so that its inner views are bound in
      // the same pass.
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.tv_add_queue;
      // findViewById is generic, so assigning to TextView casts the result; a view of an unrelated
      // class under tv_add_queue throws ClassCastException here.
      TextView tvAddQueue = rootView.findViewById(id);
      if (tvAddQueue == null) {
        break missingId;
      }

      id = R.id.tv_close;
      RoundTextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_move_privacy;
      TextView tvMovePrivacy = rootView.findViewById(id);
      if (tvMovePrivacy == null) {
        break missingId;
      }

      id = R.id.tv_move_to_audio;
      TextView tvMoveToAudio = rootView.findViewById(id);
      if (tvMoveToAudio == null) {
        break missingId;
      }

      id = R.id.tv_save_play_list;
      TextView tvSavePlayList = rootView.findViewById(id);
      if (tvSavePlayList == null) {
        break missingId;
      }

      id = R.id.tv_upload_drop_box;
      TextView tvUploadDropBox = rootView.findViewById(id);
      if (tvUploadDropBox == null) {
        break missingId;
      }

      id = R.id.view_upload_drop_box;
      RoundRelativeLayout viewUploadDropBox = rootView.findViewById(id);
      if (viewUploadDropBox == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; when adding a view, change the
      // field, the parameter list, the assignment and this call together.
      return new DialogBottomMorePlayListDetailsBinding((RoundLinearLayout) rootView, ivUploadDropBox,
          binding_layoutAd, tvAddQueue, tvClose, tvDelete, tvMovePrivacy, tvMoveToAudio,
          tvSavePlayList, tvUploadDropBox, viewUploadDropBox);
    }
    // Reached only through a break, so the message always names a real missing ID, in
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
