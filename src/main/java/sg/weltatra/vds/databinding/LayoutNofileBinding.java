/*
 * Binds a layout whose root must be a ConstraintLayout: bind looks up six child IDs in order,
 * casting the root partway through. It returns a binding with public fields for three text views.
 * The first ID not found stops the lookups and is reported by name in a NullPointerException.
 */
package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class LayoutNofileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvPrivateNoFileErrMsg;

  private LayoutNofileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAddNoFile,
      @NonNull ImageView ivNofile, @NonNull ConstraintLayout rootLayout, @NonNull TextView tvBtn,
      @NonNull TextView tvNoFile, @NonNull TextView tvPrivateNoFileErrMsg,
      @NonNull TextView tvUninstalledMsg) {
    this.rootView = rootView;
    // Field names differ from the IDs: tvAction holds the view with ID tv_btn, and tvEmpty holds
    // the one with ID tv_no_file. Search by ID, not by field name, when tracing them to the
    // layout.
    this.tvAction = tvBtn;
    this.tvEmpty = tvNoFile;
    this.tvPrivateNoFileErrMsg = tvPrivateNoFileErrMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNofileBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.iv_add_no_file;
      ImageView ivAddNoFile = rootView.findViewById(id);
      if (ivAddNoFile == null) {
        break missingId;
      }

      id = R.id.iv_nofile;
      ImageView ivNofile = rootView.findViewById(id);
      if (ivNofile == null) {
        break missingId;
      }

      // The root is cast between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException after the two image views are found and before any text view is
      // checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_btn;
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_no_file;
      TextView tvNoFile = rootView.findViewById(id);
      if (tvNoFile == null) {
        break missingId;
      }

      id = R.id.tv_private_no_file_err_msg;
      TextView tvPrivateNoFileErrMsg = rootView.findViewById(id);
      if (tvPrivateNoFileErrMsg == null) {
        break missingId;
      }

      id = R.id.tv_uninstalled_msg;
      TextView tvUninstalledMsg = rootView.findViewById(id);
      if (tvUninstalledMsg == null) {
        break missingId;
      }

      return new LayoutNofileBinding((ConstraintLayout) rootView, ivAddNoFile, ivNofile,
          rootLayout, tvBtn, tvNoFile, tvPrivateNoFileErrMsg, tvUninstalledMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
