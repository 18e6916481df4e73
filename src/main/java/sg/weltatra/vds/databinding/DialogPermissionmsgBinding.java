/*
 * Gives typed access to the views of the dialog_permissionmsg layout so callers need not look each
 * one up by id. Both inflate overloads build the view tree and pass its root to bind. bind finds
 * each required id under that root in a fixed order. If all are present, it hands them to the
 * private constructor; otherwise it throws, naming the first id it could not find. getRoot returns
 * the top ConstraintLayout so the caller can place it in a window or parent.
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

public final class DialogPermissionmsgBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, the accessor the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMsg;

  /**
   * viewBg is taken but not stored. Removing it from the layout still makes bind throw.
   */
  private DialogPermissionmsgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFlag,
      @NonNull TextView tvCancle, @NonNull TextView tvContent, @NonNull TextView tvMsg,
      @NonNull TextView tvOk, @NonNull TextView tvTitle, @NonNull ConstraintLayout viewBg) {
    this.rootView = rootView;
    this.ivFlag = ivFlag;
    this.tvCancle = tvCancle;
    this.tvContent = tvContent;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionmsgBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_* attributes get no parent to build layout params
    // from, and nothing is attached; the caller must add the returned root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionmsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, but attachToRoot stays
    // false so that inflate returns the inflated root, not the parent. When attachToParent is
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_permissionmsg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionmsgBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this labelled block leaves id
    // holding the first view that was not found. For example, if tv_cancle is absent, the search
    // stops there and tv_content is never looked up.
    missingId: {
      id = R.id.iv_flag;
      ImageView ivFlag = rootView.findViewById(id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.tv_cancle;
      TextView tvCancle = rootView.findViewById(id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewbg;
      ConstraintLayout viewbg = rootView.findViewById(id);
      if (viewbg == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type makes
      // bind throw ClassCastException here.
      return new DialogPermissionmsgBinding((ConstraintLayout) rootView, ivFlag, tvCancle,
          tvContent, tvMsg, tvOk, tvTitle, viewbg);
    }
    // getResourceName returns the full package:type/entry form, so a missing tv_ok yields a
    // message ending in id/tv_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
