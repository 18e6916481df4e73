/*
 * Binds the dialog_reeditwebname layout, exposing a name EditText, two ImageViews, a line View and
 * four text views. bind checks ten ids, including iv_web_icon and layout_ad. It stops at the first
 * id it cannot find and throws with that id's resource name. If every id is found, it passes all
 * the views and a LayoutAdBannerBinding to the eleven-parameter constructor.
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

public final class DialogReeditwebnameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the element with id ed1, not from an id matching the field's name, so searching
   * the layout for edt_web_name will not locate it.
   */
  @NonNull
  public final EditText edtWebName;

  @NonNull
  public final ImageView icClearn;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWeb;

  /**
   * Parameters follow bind's lookup order; the id ed1 arrives as edtWebName.
   */
  private DialogReeditwebnameBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtWebName, @NonNull ImageView icClearn, @NonNull ImageView ivIcon,
      @NonNull ImageView ivWebIcon, @NonNull LayoutAdBannerBinding layoutAd, @NonNull View line,
      @NonNull TextView tvCancle, @NonNull TextView tvOk, @NonNull TextView tvTitle,
      @NonNull TextView tvWeb) {
    this.rootView = rootView;
    this.edtWebName = edtWebName;
    this.icClearn = icClearn;
    this.ivIcon = ivIcon;
    this.line = line;
    this.tvCancle = tvCancle;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
    this.tvWeb = tvWeb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReeditwebnameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReeditwebnameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is what bind receives; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_reeditwebname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReeditwebnameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first lookup; if ed1 is missing, the error names ed1 and no other id is checked.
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

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // iv_web_icon must be present and be an ImageView or subclass, or bind fails at this step.
      id = R.id.iv_web_icon;
      ImageView ivWebIcon = rootView.findViewById(id);
      if (ivWebIcon == null) {
        break missingId;
      }

      // The view under layout_ad is passed to LayoutAdBannerBinding.bind before line and the text
      // views are looked up.
      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_cancle;
      TextView tvCancle = rootView.findViewById(id);
      if (tvCancle == null) {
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

      id = R.id.tv_web;
      TextView tvWeb = rootView.findViewById(id);
      if (tvWeb == null) {
        break missingId;
      }

      // Requires the layout's top element to be a ConstraintLayout; any other type makes the cast
      // throw ClassCastException.
      return new DialogReeditwebnameBinding((ConstraintLayout) rootView, ed1, icClearn, ivIcon,
          ivWebIcon, binding_layoutAd, line, tvCancle, tvOk, tvTitle, tvWeb);
    }
    // For example, a layout without tv_web gets through nine lookups and then throws with a name
    // ending in id/tv_web.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
