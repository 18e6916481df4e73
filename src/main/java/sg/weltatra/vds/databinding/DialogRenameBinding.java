/*
 * Builds typed references to the views of the rename dialog layout, so callers reach each child
 * without repeated lookups. Both inflate overloads create the layout and pass its root to bind.
 * bind looks up each required child by id in a fixed order. It then either returns a binding
 * holding the root and six child views, or throws a NullPointerException naming the first id it
 * could not find.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class DialogRenameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  /**
   * Filled from the view whose id is ed1, so code that searches for the id will not find this
   * field name.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView icClearn;

  /**
   * Filled from the view with id tv_msg.
   */
  @NonNull
  public final TextView message;

  @NonNull
  public final TextView tvTitle;

  private DialogRenameBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnOk, @NonNull EditText ed1, @NonNull ImageView icClearn,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull TextView tvMsg,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.editText = ed1;
    this.icClearn = icClearn;
    this.message = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With the parent passed but attachToRoot false, the parent supplies layout params for the root,
   * and the view is added to the parent by hand only when asked.
   */
  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rename, parent, false);
    // This branch needs a non-null parent; calling with attachToParent true and a null parent
    // throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ed1;
      EditText ed1 = rootView.findViewById(id);
      if (ed1 == null) {
        break missingId;
      }

      id = R.id.ic_clearn;
      ImageView icClearn = rootView.findViewById(id);
      if (icClearn == null) {
        break missingId;
      }

      // layout_ad must be present for bind to succeed, and its own binding runs on that subtree
      // before the later ids are checked.
      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the inflated layout's root to be a ConstraintLayout; any other root type
      // throws ClassCastException here rather than the missing-view error.
      return new DialogRenameBinding((ConstraintLayout) rootView, btnCancel, btnOk, ed1, icClearn,
          binding_layoutAd, tvMsg, tvTitle);
    }
    // getResourceName returns the full package:type/entry form, so if btn_ok is absent the message
    // ends in id/btn_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
