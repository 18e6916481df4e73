/*
 * Gives typed access to the five child views of the dialog_permission layout. Unlike the other
 * dialog bindings here, it keeps every view that bind looks up in a field. bind checks them in
 * order and throws a NullPointerException naming the first absent id. inflate inflates the layout,
 * optionally attaches it, and delegates to bind.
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
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class DialogPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final TextView tvContent;

  /**
   * Bound to R.id.tv_ok; the field name differs from the id.
   */
  @NonNull
  public final TextView okText;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View because bind does no cast for viewbg, so any view type under that id is
   * accepted.
   */
  @NonNull
  public final View viewbg;

  private DialogPermissionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFlag,
      @NonNull TextView tvContent, @NonNull TextView tvOk, @NonNull TextView tvTitle,
      @NonNull View viewbg) {
    this.rootView = rootView;
    this.ivFlag = ivFlag;
    this.tvContent = tvContent;
    this.okText = tvOk;
    this.tvTitle = tvTitle;
    this.viewbg = viewbg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view this layout's root; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, and iv_flag, tv_content, tv_ok and tv_title must match
   * their casts, else a ClassCastException is thrown.
   */
  @NonNull
  public static DialogPermissionBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_flag;
      ImageView ivFlag = (ImageView) rootView.findViewById(id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = (TextView) rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewbg;
      View viewbg = rootView.findViewById(id);
      if (viewbg == null) {
        break missingId;
      }

      return new DialogPermissionBinding((ConstraintLayout) rootView, ivFlag, tvContent, tvOk,
          tvTitle, viewbg);
    }
    // With tv_ok missing, for example, id still holds R.id.tv_ok and the message ends with its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
