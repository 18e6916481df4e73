/*
 * Binds the views of the resource parsing dialog layout to typed fields. inflate creates the
 * layout and hands its root to bind. bind checks thirteen child ids one after another, plus the
 * nested ad banner, before it builds the binding. The first missing id stops the search and is
 * reported in a NullPointerException, so a layout missing several views reports only the earliest
 * in the check order. Some fields take names that differ from their ids, which matters when
 * matching code to the layout file.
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

public final class DialogResParsingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  /**
   * Filled from the view whose id is iv_close.
   */
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewAll;

  /**
   * Filled from the view whose id is view_btn.
   */
  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final LinearLayout viewError;

  @NonNull
  public final LinearLayout viewPars;

  @NonNull
  public final LinearLayout webViewContent;

  /**
   * The parameters arrive in the order bind collects them, and they are stored under the field
   * names, not the id names.
   */
  private DialogResParsingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnOk, @NonNull ImageView ivClose, @NonNull ImageView ivGif,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull TextView tvContent,
      @NonNull TextView tvContent1, @NonNull TextView tvContent2, @NonNull TextView tvTitle,
      @NonNull TextView tvViewAll, @NonNull LinearLayout viewBtn,
      @NonNull LinearLayout viewError, @NonNull LinearLayout viewPars,
      @NonNull LinearLayout webViewContent) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.closeIcon = ivClose;
    this.ivGif = ivGif;
    this.tvContent = tvContent;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvTitle = tvTitle;
    this.tvViewAll = tvViewAll;
    this.buttonsLayout = viewBtn;
    this.viewError = viewError;
    this.viewPars = viewPars;
    this.webViewContent = webViewContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResParsingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout params during inflation; it gets the root as a
   * child only if attachToParent is true, and then it must not be null.
   */
  @NonNull
  public static DialogResParsingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_res_parsing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResParsingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks run top to bottom. If tv_content1 and tv_view_all are both absent, the error names
    // tv_content1, because it is checked earlier.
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

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_gif;
      ImageView ivGif = rootView.findViewById(id);
      if (ivGif == null) {
        break missingId;
      }

      // The banner subtree is bound here, after the two image views and before the text views, so
      // a failure inside its bind comes before any text view check.
      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content1;
      TextView tvContent1 = rootView.findViewById(id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      TextView tvContent2 = rootView.findViewById(id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_view_all;
      TextView tvViewAll = rootView.findViewById(id);
      if (tvViewAll == null) {
        break missingId;
      }

      id = R.id.view_btn;
      LinearLayout viewBtn = rootView.findViewById(id);
      if (viewBtn == null) {
        break missingId;
      }

      id = R.id.view_error;
      LinearLayout viewError = rootView.findViewById(id);
      if (viewError == null) {
        break missingId;
      }

      id = R.id.view_pars;
      LinearLayout viewPars = rootView.findViewById(id);
      if (viewPars == null) {
        break missingId;
      }

      id = R.id.web_view_content;
      LinearLayout webViewContent = rootView.findViewById(id);
      if (webViewContent == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogResParsingBinding((ConstraintLayout) rootView, btnCancel, btnOk, ivClose,
          ivGif, binding_layoutAd, tvContent, tvContent1, tvContent2, tvTitle, tvViewAll, viewBtn,
          viewError, viewPars, webViewContent);
    }
    // Resolving the name of the last id assigned turns the numeric id into a readable resource
    // name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
