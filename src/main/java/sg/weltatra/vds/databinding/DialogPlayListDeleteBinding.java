/*
 * Binds the dialog_play_list_delete layout: cancel and confirm text views, a title, and a check
 * area formed by iv_check, tv_check and the LinearLayout view_check. Either inflate overload
 * produces the root and passes it to bind. bind looks up seven ids in a fixed order, stops at the
 * first one missing and throws with its resource name. If none is missing, it passes the views,
 * plus a binding made from layout_ad, to the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class DialogPlayListDeleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed LinearLayout, so the view_check element must be a LinearLayout or subclass for bind to
   * succeed.
   */
  @NonNull
  public final LinearLayout viewCheck;

  /**
   * Only bind calls this, after all seven lookups have succeeded.
   */
  private DialogPlayListDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnOk, @NonNull ImageView ivCheck,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull TextView tvCheck, @NonNull TextView tvTitle,
      @NonNull LinearLayout viewCheck) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.ivCheck = ivCheck;
    this.tvCheck = tvCheck;
    this.tvTitle = tvTitle;
    this.viewCheck = viewCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayListDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayListDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the new root; a true
    // attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.dialog_play_list_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayListDeleteBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump straight to the error code after the block while id
    // still holds the id that failed. If both iv_check and tv_title are missing, only iv_check is
    // named.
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

      id = R.id.iv_check;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // Runs before tv_check is looked up, so a problem inside the ad layout surfaces from
      // LayoutAdBannerBinding.bind before later ids are checked.
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.tv_check;
      TextView tvCheck = rootView.findViewById(id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_check;
      LinearLayout viewCheck = rootView.findViewById(id);
      if (viewCheck == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout; any other type throws
      // ClassCastException.
      return new DialogPlayListDeleteBinding((ConstraintLayout) rootView, btnCancel, btnOk, ivCheck,
          binding_layoutAd, tvCheck, tvTitle, viewCheck);
    }
    // getResourceName turns the numeric id back into its package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
